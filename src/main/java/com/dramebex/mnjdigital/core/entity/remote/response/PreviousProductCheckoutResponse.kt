/*
 * Gson model for one line of a previous checkout, pairing the ordered quantity, unit and price
 * text with the product details nested under product_details.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName

data class PreviousProductCheckoutResponse(
    @SerializedName("product_line_no")
    val lineNumber: String,

    @SerializedName("product_id")
    val id: String,

    @SerializedName("product_qty")
    val qty: Int,

    @SerializedName("product_uom")
    val uom: String,

    @SerializedName("product_price")
    val price: String,

    @SerializedName("product_details")
    val productDetail: ProductCheckoutResponse
)
