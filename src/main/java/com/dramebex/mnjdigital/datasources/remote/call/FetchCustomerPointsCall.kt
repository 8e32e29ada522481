package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.PointDetailResponse
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

/**
 * customerName is the only argument to fetchCustomerPoints, and the Call is built here.
 */
class FetchCustomerPointsCall(customerName: String) : FetchBaseCall<BaseResponse<PointDetailResponse>>(RemoteSource.instance
        .fetchCustomerPoints(customerName))
