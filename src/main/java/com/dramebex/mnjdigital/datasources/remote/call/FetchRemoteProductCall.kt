/*
 * Wraps a paged product-list request as a FetchBaseCall that yields ProductData, without the group
 * or search filters.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.DataResponse
import com.dramebex.mnjdigital.core.entity.remote.response.ProductData
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

/**
 * The request is built during construction, so a new instance is needed for each page. A null
 * customerNumber is forwarded as is.
 */
class FetchRemoteProductCall(page: Int,
                             perPage: Int,
                             customerNumber: String?): FetchBaseCall<BaseResponse<DataResponse<ProductData>>>(
    RemoteSource.instance.fetchProduct(page, perPage, customerNumber)
)
