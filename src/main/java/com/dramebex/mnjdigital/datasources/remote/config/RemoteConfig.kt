package com.dramebex.mnjdigital.datasources.remote.config

import com.dramebex.mnjdigital.core.entity.remote.response.ErrorResponse
import com.dramebex.mnjdigital.core.util.ErrorResponseException
import com.dramebex.mnjdigital.core.util.SignatureIntercept
import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * httpClient signs every API call; authHttpClient, for get-token only, must not (the signing
 * interceptor fetches its token through it). A non-2xx answer whose body carries an error_schema
 * becomes an ErrorResponseException.
 */
object RemoteConfig {

    private val errorIntercept = Interceptor { chain ->
        val response = chain.proceed(chain.request())
        if (!response.isSuccessful) {
            val errorSchema = try {
                Gson().fromJson(response.peekBody(Long.MAX_VALUE).string(), ErrorResponse::class.java)?.errorSchema
            } catch (e: Exception) {
                null
            }
            if (errorSchema != null) {
                response.close()
                throw ErrorResponseException(errorSchema.errorCode, errorSchema.errorMessageIndonesian)
            }
        }
        response
    }

    val httpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(SignatureIntercept())
        .addInterceptor(errorIntercept)
        .build()

    val authHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(errorIntercept)
        .build()
}
