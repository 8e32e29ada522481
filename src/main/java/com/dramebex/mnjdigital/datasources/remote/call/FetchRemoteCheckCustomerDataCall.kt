/*
 * Checks customer data with the remote service using the given request and returns a
 * CheckCustomerDataResponse in BaseResponse. A failed reply is parsed from the error body instead.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.entity.remote.request.CheckCustomerDataRequest
import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.CheckCustomerDataResponse
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

class FetchRemoteCheckCustomerDataCall(checkCustomerDataRequest: CheckCustomerDataRequest)
    : FetchBaseCall<BaseResponse<CheckCustomerDataResponse>>(RemoteSource.instance.checkCustomerData(checkCustomerDataRequest))
