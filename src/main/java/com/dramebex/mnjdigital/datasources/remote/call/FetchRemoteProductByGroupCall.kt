/*
 * Wraps a paged product request filtered by group code and a search string as a FetchBaseCall that
 * yields ProductData.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.DataResponse
import com.dramebex.mnjdigital.core.entity.remote.response.ProductData
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

/**
 * Arguments are forwarded in the order page, perPage, groupCode, customerNumber, querySearch. A
 * null customerNumber is passed on unchanged, and the request is built during construction.
 */
class FetchRemoteProductByGroupCall(page: Int,
                                    perPage: Int,
                                    groupCode: String,
                                    customerNumber: String?, querySearch: String): FetchBaseCall<BaseResponse<DataResponse<ProductData>>>(
    RemoteSource.instance.fetchProductByGroup(page, perPage,  groupCode, customerNumber, querySearch)
)
