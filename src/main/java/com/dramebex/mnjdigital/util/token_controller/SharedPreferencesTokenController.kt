/*
 * Persists an access token's fields in a private SharedPreferences file and rebuilds a Token from
 * them on read. saveToken writes each field plus the current time in whole seconds. The token
 * getter first asks isTokenExpired, which compares that saved time against half the stored
 * lifetime. It returns null when the token has expired or when a stored string is missing. Reads
 * and writes share only the companion's preference keys, so no token is returned before saveToken
 * has run at least once.
 */
package com.dramebex.mnjdigital.util.token_controller

import android.content.Context
import android.content.SharedPreferences

import com.dramebex.mnjdigital.core.controller.TokenController
import com.dramebex.mnjdigital.core.entity.Token

import java.util.Date

class SharedPreferencesTokenController(context: Context) : TokenController {

    companion object {
        const val MNJ_DIGITAL_TOKEN_SHARED_PREFERENCES_NAME = "MNJ_DIGITAL_TOKEN_SHARED_PREFERENCES"
        const val ACCESS_TOKEN = "ACCESS_TOKEN"
        const val TOKEN_TYPE = "TOKEN_TYPE"
        const val EXPIRES_IN = "EXPIRES_IN"
        const val SCOPE = "SCOPE"
        const val GRANT_TYPE = "GRANT_TYPE"
        const val API_KEY = "API_KEY"
        const val TOKEN_TIMESTAMP = "TOKEN_TIMESTAMP"
    }

    /**
     * Every getter and saveToken go through this one preferences instance.
     */
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(MNJ_DIGITAL_TOKEN_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)

    override val token: Token? get() {
        // With nothing saved, both stored ints default to 0, so isTokenExpired sees current
        // seconds minus 0 exceeding 0 and this returns null.
        if (isTokenExpired) return null
        else {
            val accessToken = sharedPreferences.getString(ACCESS_TOKEN, null)
            val tokenType = sharedPreferences.getString(TOKEN_TYPE, null)
            val scope = sharedPreferences.getString(SCOPE, null)
            val grantType = sharedPreferences.getString(GRANT_TYPE, null)
            val apiKey = sharedPreferences.getString(API_KEY, null)
            // The timestamp is stored as an int
            val tokenTimestamp = if (sharedPreferences.contains(TOKEN_TIMESTAMP)) sharedPreferences.getInt(TOKEN_TIMESTAMP, 0) else null
            val expiresIn = sharedPreferences.getInt(EXPIRES_IN, 0)
            // accessToken must also be non-blank, while the other strings only need to exist.
            // tokenTimestamp is checked for presence but is not copied into the returned object.
            return if (!accessToken.isNullOrBlank() && tokenType != null && scope != null && grantType != null && apiKey != null && tokenTimestamp != null) {
                // The anonymous Token holds the values read now, so a later saveToken does not
                // change an object already handed out.
                object : Token {
                    override val accessToken: String = accessToken
                    override val tokenType: String = tokenType
                    override val expiresIn: Int = expiresIn
                    override val scope: String = scope
                    override val grantType: String = grantType
                    override val apiKey: String = apiKey
                }
            } else null
        }
    }

    override fun saveToken(token: Token) {
        // apply() updates the in-memory preferences at once and writes to disk later.
        // TOKEN_TIMESTAMP records when this save ran, not when the server issued the token.
        sharedPreferences.edit()
                .putString(ACCESS_TOKEN, token.accessToken)
                .putString(TOKEN_TYPE, token.tokenType)
                .putInt(EXPIRES_IN, token.expiresIn)
                .putString(SCOPE, token.scope)
                .putString(GRANT_TYPE, token.grantType)
                .putString(API_KEY, token.apiKey)
                .putInt(TOKEN_TIMESTAMP, currentTimeStamp())
                .apply()
    }

    // The token counts as expired once half of its lifetime has passed
    override val isTokenExpired: Boolean get() {
        // Example: expiresIn 3600 gives an 1800-second window, so a token saved at second 1000
        // expires once the clock passes 2800. Integer division rounds odd lifetimes down.
        val expiresIn = sharedPreferences.getInt(EXPIRES_IN, 0) / 2
        val tokenTimestamp = sharedPreferences.getInt(TOKEN_TIMESTAMP, 0)
        val currentTimestamp = currentTimeStamp()
        // The comparison is strictly greater than, so at exactly the half-life the token still
        // counts as valid.
        return (currentTimestamp - tokenTimestamp) > expiresIn
    }

    /**
     * Returns whole seconds since the Unix epoch, narrowed to Int so it compares directly with the
     * Int stored under TOKEN_TIMESTAMP.
     */
    private fun currentTimeStamp() = (Date().time / 1_000).toInt()

}
