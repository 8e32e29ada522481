/*
 * Logs in with the given request and returns a LoginDataResponse in BaseResponse. If the login is
 * rejected, the error body is parsed into BaseResponse and returned rather than thrown.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.entity.remote.request.LoginRequest
import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.LoginDataResponse
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

class FetchRemoteLoginCall(loginRequest: LoginRequest) : FetchBaseCall<BaseResponse<LoginDataResponse>>(RemoteSource.instance.login(loginRequest))
