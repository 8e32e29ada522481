/*
 * Declares the Retrofit call that fetches an access token: a form-encoded POST to get-token whose
 * grant_type field is client_credentials unless the caller passes another value.
 */
package com.dramebex.mnjdigital.datasources.remote.source

import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.TokenResponse

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthRemoteSource {
    @FormUrlEncoded
    @POST("get-token")
    fun generateToken(@Field("grant_type") grantType: String = "client_credentials"): Call<BaseResponse<TokenResponse>>
}
