/*
 * Fetches one product's detail and unwraps it down to the ProductDetailResponse, instead of
 * returning the whole BaseResponse.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.call.FetchProductDetailCall
import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.ProductDetailResponse
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

class FetchRemoteProductDetailCall(
    private val productId: String,
    private val customerNumber: String?
) : FetchProductDetailCall {

    /**
     * Runs execute() on the calling thread. A null body or a null outputSchema makes the !!
     * operator throw a NullPointerException.
     */
    override fun call(): ProductDetailResponse {
        return RemoteSource.instance.fetchProductDetail(productId, customerNumber).execute().body()!!.outputSchema!!
    }

}
