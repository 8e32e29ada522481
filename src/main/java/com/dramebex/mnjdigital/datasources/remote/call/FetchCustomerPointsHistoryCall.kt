/*
 * Fetches redeem-point status for the given history request and types the reply as
 * RedeemPointResponse. The Call is created at construction, so RemoteSource.instance must be ready
 * before this object is built.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.entity.remote.request.RedeemPointHistoryRequest
import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.RedeemPointResponse
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

class FetchCustomerPointsHistoryCall(request: RedeemPointHistoryRequest) : FetchBaseCall<BaseResponse<RedeemPointResponse>>(RemoteSource.instance
        .fetchRedeemPointStatus(request))
