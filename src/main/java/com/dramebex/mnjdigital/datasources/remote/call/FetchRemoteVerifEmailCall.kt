/*
 * Sends a verification-email request built from a string map. The result is typed as
 * BaseResponse<Any>, so no payload shape is assumed.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

import java.util.HashMap

class FetchRemoteVerifEmailCall (data: HashMap<String,String>): FetchBaseCall<BaseResponse<Any>>(
    RemoteSource.instance.sendVerificationEmail(data)
)
