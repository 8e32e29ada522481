/*
 * Checks a discount for the given request and returns the CheckOutResponse from the reply's
 * outputSchema, without the error-body fallback of FetchBaseCall.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.call.FetchDiscountCall
import com.dramebex.mnjdigital.core.entity.remote.request.CheckDiscountRequest
import com.dramebex.mnjdigital.core.entity.remote.response.CheckOutResponse
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

class FetchRemoteDiscountCall(private val checkDiscountRequest: CheckDiscountRequest) : FetchDiscountCall {

    override fun call(): CheckOutResponse {
        // A reply that is not 2xx has a null body, so it surfaces here as a NullPointerException.
        return RemoteSource.instance.orderCheckDiscount(checkDiscountRequest).clone().execute().body()!!.outputSchema!!
    }
}
