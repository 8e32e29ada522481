/*
 * Carries an error code together with its Indonesian and English message texts, so callers can
 * choose which language to display.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Each property defaults to an empty string when a Kotlin caller omits it, but each still accepts
 * null.
 */
data class ErrorSchema(
    @SerializedName("error_code")
    val errorCode: String? = "",
    @SerializedName("error_message_indonesian")
    val errorMessageIndonesian: String? = "",
    @SerializedName("error_message_english")
    val errorMessageEnglish: String? = ""
) : Serializable
