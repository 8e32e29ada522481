/*
 * Signs each request passing through this interceptor. The request body, or only the multipart
 * part named json, is read as text, stripped of spaces and hashed with SHA-256. That hash is
 * joined with the method, the service-relative endpoint, the access token and a timestamp, then
 * HMAC-signed with the token's API key. Authorization, Key, Signature and Timestamp headers are
 * added to a copy of the request, which then proceeds down the chain.
 */
package com.dramebex.mnjdigital.core.util

import com.dramebex.mnjdigital.core.controller.TokenController
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Response
import okio.Buffer

class SignatureIntercept : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val mainRequestBody = chain.request().body

        val requestBody = if (mainRequestBody != null && mainRequestBody is MultipartBody) {
            // Only the part whose headers carry name="json" is hashed, so file parts are left out;
            // first throws NoSuchElementException when no such part exists.
            mainRequestBody.parts.first {
                it.headers?.toString()?.contains("name=\"json\"") == true
            }.body.let {
                val buffer = Buffer()
                it.writeTo(buffer)
                buffer.readUtf8()
            }
        } else {
            // A request without a body hashes the empty string.
            if (mainRequestBody != null) {
                val buffer = Buffer()
                mainRequestBody.writeTo(buffer)
                buffer.readUtf8()
            } else
                ""
        }
        // Without a cached token, one is fetched synchronously on this thread and kept for the next
        // requests; a missing body or outputSchema fails the request with an IOException.
        val token = TokenController.instance.token ?: RemoteSource.authTokenSource.generateToken()
            .execute()
            .body()?.outputSchema?.also { TokenController.instance.saveToken(it) } ?: throw IOException()

        // Formatted once, so the signed string and the Timestamp header carry the same value, in
        // the device's default time zone.
        val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(Date())
        // The receiving side must apply the same space removal for the body hash to match.
        val canonicalString = requestBody.replace(" ", "").replace("\\s+", "")

        val encryptToHexBody = SHA256Adapter().sha256(canonicalString)?.lowercase(Locale.getDefault()) ?: ""
        val queries = if(chain.request().url.encodedQuery != "" && chain.request().url.encodedQuery != null) {
            "?" + chain.request().url.encodedQuery
        } else ""
        // Example: path /mnj-digital-service-postgre/product/list with query page=1 gives
        // product/list?page=1; a path without that prefix is kept whole, including its leading
        // slash.
        val endPoint = chain.request().url.encodedPath.removePrefix("/mnj-digital-service-postgre/") + queries
        // Signed payload: method;endpoint;accessToken;bodyHash;timestamp
        val signatureString = chain.request().method + ";" +endPoint + ";" + token.accessToken + ";" + encryptToHexBody + ";" + date

        // Keyed with the same apiKey sent in the Key header; a null hash or signature becomes an
        // empty string.
        val signature = SHA256Adapter().generateHmacSHA256Signature(signatureString, token.apiKey) ?: ""

        return chain.proceed(
            chain.request()
                .newBuilder()
                .addHeader("Authorization", token.tokenType + " " + token.accessToken)
                .addHeader("Key", token.apiKey)
                .addHeader("Signature", signature)
                .addHeader("Timestamp", date)
                .build()
        )
    }
}
