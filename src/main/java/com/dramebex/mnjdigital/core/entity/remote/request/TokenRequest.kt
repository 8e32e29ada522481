/*
 * Gson request body with one nullable grant_type field, also Java-Serializable.
 */
package com.dramebex.mnjdigital.core.entity.remote.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TokenRequest(
    @SerializedName("grant_type") val grantType: String?
) : Serializable
