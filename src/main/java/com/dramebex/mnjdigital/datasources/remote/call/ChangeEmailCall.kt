/*
 * Submits an email change request to the remote service and reads the reply as a BaseResponse with
 * an untyped payload.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.entity.remote.request.ChangeEmailRequest
import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

class ChangeEmailCall(request: ChangeEmailRequest) : FetchBaseCall<BaseResponse<Any>>(RemoteSource.instance.changeEmail(request))
