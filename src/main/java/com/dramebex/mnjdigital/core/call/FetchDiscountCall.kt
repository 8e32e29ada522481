/*
 * Callable whose call() yields one CheckOutResponse rather than a list.
 */
package com.dramebex.mnjdigital.core.call

import com.dramebex.mnjdigital.core.entity.remote.response.CheckOutResponse

import java.util.concurrent.Callable

interface FetchDiscountCall : Callable<CheckOutResponse>
