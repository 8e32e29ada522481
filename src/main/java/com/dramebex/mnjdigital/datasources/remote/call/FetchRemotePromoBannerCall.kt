/*
 * Wraps the promo-banner request for one customer number as a FetchBaseCall over
 * PromoBannerResponse data.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.DataResponse
import com.dramebex.mnjdigital.core.entity.remote.response.PromoBannerResponse
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

/**
 * The customer number is non-null here, unlike in the product calls, and the request is built
 * during construction.
 */
class FetchRemotePromoBannerCall(customerNumber: String): FetchBaseCall<BaseResponse<DataResponse<PromoBannerResponse>>>(
    RemoteSource.instance.fetchPromoBanner(customerNumber)
)
