/*
 * Sends a forgot-password request built from a map of string keys and values, and leaves the
 * reply's payload untyped.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource
import java.util.HashMap

class FetchRemoteForgotPassCall(data: HashMap<String, String>)
    : FetchBaseCall<BaseResponse<Any>>(RemoteSource.instance.forgotPassword(data))
