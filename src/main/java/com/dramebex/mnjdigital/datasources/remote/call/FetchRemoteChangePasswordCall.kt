/*
 * Sends a change-password request to the remote service. The reply has no typed payload, so
 * callers can read only the BaseResponse fields.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.entity.remote.request.ChangePasswordRequest
import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

class FetchRemoteChangePasswordCall(changePasswordRequest: ChangePasswordRequest)
    : FetchBaseCall<BaseResponse<Any>>(RemoteSource.instance.changePassword(changePasswordRequest))
