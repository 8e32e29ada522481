/*
 * Cancels a sales order remotely. The Retrofit Call is created once, when this object is built,
 * and FetchBaseCall sends it each time call() runs.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.entity.remote.request.CancelSalesOrderRequest
import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

class CancelSalesOrderCall(request: CancelSalesOrderRequest) : FetchBaseCall<BaseResponse<Any>>(RemoteSource.instance.cancelSalesOrder(request))
