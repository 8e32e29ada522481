/*
 * Holds the token payload read by Gson and exposes it through the Token interface. expires_in is
 * kept as raw text and converted to a number on each read.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName
import com.dramebex.mnjdigital.core.entity.Token
import java.io.Serializable

data class TokenResponse(
    @SerializedName("access_token")
    override val accessToken: String,
    @SerializedName("token_type")
    override val tokenType: String,
    @SerializedName("expires_in")
    private val _expiresIn: String,
    @SerializedName("scope")
    override val scope: String,
    @SerializedName("grant_type")
    override val grantType: String,
    @SerializedName("api_key")
    override val apiKey: String
) : Serializable, Token {

    /**
     * "3600" gives 3600, while blank or non-numeric text such as "1h" gives 0 instead of throwing.
     */
    override val expiresIn: Int
        get() = _expiresIn.toIntOrNull() ?: 0
}
