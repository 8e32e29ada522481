/*
 * Runs the app's remote client against the server returned by StandIn.fresh(). The tests cover
 * token reuse, failure while the token endpoint is unavailable, refusal of unsigned or mis-signed
 * requests, and server business errors arriving as ErrorResponseException. Every call runs
 * synchronously with execute(), so each assertion sees a finished response or a thrown exception.
 * RemoteSource.instance is one shared object, so the token test compares counts against the value
 * read at its start rather than against zero.
 */
package com.dramebex.mnjdigital.datasources.remote

import com.dramebex.mnjdigital.StandIn
import com.dramebex.mnjdigital.core.entity.remote.request.LoginRequest
import com.dramebex.mnjdigital.core.util.ErrorResponseException
import com.dramebex.mnjdigital.core.util.encrypt
import com.dramebex.mnjdigital.datasources.remote.config.RemoteConfig
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class SignedCallsTest {

    private val server = StandIn.fresh()

    @Test
    fun aTokenIsFetchedOnceAndKeptForTheNextCalls() {
        // Read before the calls because the shared client may already hold a token; only the
        // increase is checked.
        val issued = server.tokensIssued
        repeat(3) { assertEquals("1004300", RemoteSource.instance.fetchVersion().execute().body()!!.outputSchema!!.version) }
        // Three calls and exactly one new token: the first call fetches it and the other two reuse
        // it.
        assertEquals(issued + 1, server.tokensIssued)
    }

    @Test
    fun aTokenServiceThatIsDownFailsTheCallUntilItIsBack() {
        // With the token endpoint failing, the call must throw IOException instead of reaching
        // get-version without a token.
        server.unavailable.add("POST get-token")
        try {
            RemoteSource.instance.fetchVersion().execute()
            fail("a call went out with no token")
        } catch (e: IOException) {
        }
        // Once the entry is cleared, the same client succeeds again, so a failed token fetch must
        // not leave it stuck.
        server.unavailable.clear()
        assertEquals("1004300", RemoteSource.instance.fetchVersion().execute().body()!!.outputSchema!!.version)
    }

    @Test
    fun unsignedOrWronglySignedRequestsAreRefused() {
        // A plain OkHttpClient adds no token or signature, so the server answers 401 with
        // ERR-99-401 in the JSON body.
        val unsigned = OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "get-version").build()).execute()
        assertEquals(401, unsigned.code)
        assertTrue(unsigned.body!!.string().contains("\"error_code\":\"ERR-99-401\""))

        // A valid token whose signature is over another endpoint.
        RemoteSource.instance.fetchVersion().execute()
        // newBuilder keeps the app client's interceptors. OkHttp runs a network interceptor after
        // the application interceptors, so the URL gains ?x=1 after the request was prepared, and
        // the server answers ERR-99-402.
        val tampered = RemoteConfig.httpClient.newBuilder()
            .addNetworkInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().url(server.baseUrl + "get-version?x=1").build())
            }.build()
        try {
            tampered.newCall(Request.Builder().url(server.baseUrl + "get-version").build()).execute()
            fail("a request with a wrong signature was accepted")
        } catch (e: ErrorResponseException) {
            assertEquals("ERR-99-402", e.responseCode)
        }
    }

    @Test
    fun aBusinessErrorArrivesAsErrorResponseException() {
        // The password goes through encrypt as login requests carry it. The server's error code
        // and message reach the test as responseCode and localizedMessage.
        val request = LoginRequest("budi01", "salah".encrypt("<encryption-key>"), "device", "null")
        try {
            RemoteSource.instance.login(request).execute()
            fail("a wrong password was accepted")
        } catch (e: ErrorResponseException) {
            assertEquals("ERR-01-001", e.responseCode)
            assertEquals("Username atau kata sandi salah", e.localizedMessage)
        }
    }
}
