/*
 * Gson request body for one product line in a checkout, with each property mapped to a snake_case
 * JSON key.
 */
package com.dramebex.mnjdigital.core.entity.remote.request

import com.google.gson.annotations.SerializedName

data class CheckOutProductRequest(
    @SerializedName("product_line_no") val lineNumber: String,
    @SerializedName("product_id") val id: String,
    @SerializedName("product_qty") val qty: Int,
    @SerializedName("product_uom") val uom: String,
    @SerializedName("product_price") val price: String
)
