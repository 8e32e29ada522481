/*
 * Wraps the user-data request for one username as a FetchBaseCall whose result carries a
 * LoginDataResponse.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.LoginDataResponse
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

class FetchUserDataCall(username: String) : FetchBaseCall<BaseResponse<LoginDataResponse>>(
    RemoteSource.instance.fetchUserData(username)
)
