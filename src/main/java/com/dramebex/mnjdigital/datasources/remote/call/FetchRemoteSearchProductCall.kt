/*
 * Wraps a paged product search by query text, with an optional category, as a FetchBaseCall
 * returning ProductData.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.DataResponse
import com.dramebex.mnjdigital.core.entity.remote.response.ProductData
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

/**
 * Arguments are forwarded in the order page, perPage, query, category, customerNumber. category
 * and customerNumber may be null. The request is built during construction.
 */
class FetchRemoteSearchProductCall(page: Int,
                                   perPage: Int,
                                   query: String,
                                   category: String?,
                                   customerNumber: String?): FetchBaseCall<BaseResponse<DataResponse<ProductData>>>(
    RemoteSource.instance.fetchSearchProduct(page, perPage, query, category, customerNumber)
)
