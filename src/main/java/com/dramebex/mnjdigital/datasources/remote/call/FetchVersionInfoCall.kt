/*
 * Wraps the version-info request, which takes no arguments, as a FetchBaseCall returning
 * VersionInfo.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.VersionInfo
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

class FetchVersionInfoCall : FetchBaseCall<BaseResponse<VersionInfo>>(
    RemoteSource.instance.fetchVersion()
)
