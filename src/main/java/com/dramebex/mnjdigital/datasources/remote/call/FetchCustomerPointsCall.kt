package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.PointDetailResponse
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

/**
 * customerNumber is the only argument to fetchCustomerPoints, and the Call is built here.
 */
class FetchCustomerPointsCall(customerNumber: String) : FetchBaseCall<BaseResponse<PointDetailResponse>>(RemoteSource.instance
        .fetchCustomerPoints(customerNumber))
