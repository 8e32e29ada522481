/*
 * Creates a sales order remotely from the given request and types the reply as
 * CreateSalesOrderResponse inside BaseResponse. Each call() sends a fresh copy of the same
 * request.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.entity.remote.request.CreateSalesOrderRequest
import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.CreateSalesOrderResponse
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

class CreateRemoteSalesOrder(data: CreateSalesOrderRequest) : FetchBaseCall<BaseResponse<CreateSalesOrderResponse>>(RemoteSource.instance.orderCreateSalesOrder(data))
