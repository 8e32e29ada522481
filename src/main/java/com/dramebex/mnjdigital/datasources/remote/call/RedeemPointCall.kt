/*
 * Submits a point-redemption request as a FetchBaseCall. The response payload is typed as Any.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.entity.remote.request.RedeemPointRequest
import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

class RedeemPointCall(request: RedeemPointRequest): FetchBaseCall<BaseResponse<Any>>(
    RemoteSource.instance.redeemPoint(
        request
    )
)
