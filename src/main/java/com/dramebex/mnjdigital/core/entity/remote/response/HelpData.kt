/*
 * Describes one help entry: an id, an order value, and a title and content in both Indonesian and
 * English, all decoded from JSON as nullable strings.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * help_order arrives as a String, so ordering entries by it compares text: "10" sorts before "2"
 * unless the value is converted to a number first.
 */
data class HelpData(
    @SerializedName("help_id")
    val helpId: String?,
    @SerializedName("help_title_indonesian")
    val helpTitleIndonesian: String?,
    @SerializedName("help_title_english")
    val helpTitleEnglish: String?,
    @SerializedName("help_content_indonesian")
    val helpContentIndonesian: String?,
    @SerializedName("help_content_english")
    val helpContentEnglish: String?,
    @SerializedName("help_order")
    val helpOrder: String?,
) : Serializable
