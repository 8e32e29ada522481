/*
 * Submits the checkout and returns the reply's outputSchema, under the same FetchDiscountCall
 * contract as the discount check.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.call.FetchDiscountCall
import com.dramebex.mnjdigital.core.entity.remote.request.CheckOutRequest
import com.dramebex.mnjdigital.core.entity.remote.response.CheckOutResponse
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

class FetchRemoteCheckOutCall(private val checkOutRequest: CheckOutRequest) : FetchDiscountCall {

    override fun call(): CheckOutResponse {
        // A null body or a null outputSchema, which includes any error reply, throws a
        // NullPointerException.
        return RemoteSource.instance.orderCheckOut(checkOutRequest).clone().execute().body()!!.outputSchema!!
    }
}
