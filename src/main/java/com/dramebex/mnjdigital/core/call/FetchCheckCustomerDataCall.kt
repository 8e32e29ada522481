/*
 * Internal Callable whose call() yields a CheckCustomerDataResponse wrapped in a BaseResponse
 * rather than the bare response.
 */
package com.dramebex.mnjdigital.core.call

import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.CheckCustomerDataResponse

import java.util.concurrent.Callable

internal interface FetchCheckCustomerDataCall : Callable<BaseResponse<CheckCustomerDataResponse>>
