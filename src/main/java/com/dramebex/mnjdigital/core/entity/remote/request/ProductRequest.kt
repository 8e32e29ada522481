/*
 * Page, size and search for a product query; each field is a nullable var, so one instance can be
 * changed and reused.
 */
package com.dramebex.mnjdigital.core.entity.remote.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ProductRequest(
    @SerializedName("page")
    var page: Int?,

    @SerializedName("size")
    var size: Int?,

    @SerializedName("search")
    var search: String?
) : Serializable
