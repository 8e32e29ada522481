/*
 * Sends an address-status update request as a FetchBaseCall with an untyped (Any) response
 * payload.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.entity.remote.request.UpdateAddressStatusRequest
import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

class UpdateAddressStatusCall(request: UpdateAddressStatusRequest): FetchBaseCall<BaseResponse<Any>>(
    RemoteSource.instance.updateAddressStatus(request)
)
