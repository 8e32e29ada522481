/*
 * Wraps a sales-order lookup for a username as a FetchBaseCall whose result is SalesOrderResponse
 * data.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.DataResponse
import com.dramebex.mnjdigital.core.entity.remote.response.SalesOrderResponse
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

/**
 * orderStatus and id may be null, and both are handed to fetchSalesOrder unchanged along with the
 * username.
 */
class FetchRemoteSalesOrderCall(
    username: String,
    orderStatus: String?,
    id: String?
): FetchBaseCall<BaseResponse<DataResponse<SalesOrderResponse>>>(
    RemoteSource.instance.fetchSalesOrder(username, orderStatus, id)
)
