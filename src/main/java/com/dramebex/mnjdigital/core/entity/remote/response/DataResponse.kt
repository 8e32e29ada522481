/*
 * A generic envelope that pairs a decoded list of Data items with the row counts and draw number
 * from the same response.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializing an instance succeeds only if each Data element is itself Serializable.
 */
data class DataResponse<Data>(
    @SerializedName("total_row")
    val totalRow: Int?,
    @SerializedName("data")
    val data: List<Data>?,
    @SerializedName("filtered_row")
    val filteredRow: Int?,
    @SerializedName("draw")
    val draw: Int?,
) : Serializable
