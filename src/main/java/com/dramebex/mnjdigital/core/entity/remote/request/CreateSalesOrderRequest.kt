/*
 * Request body for creating a sales order, turned into JSON by Gson under the snake_case keys
 * named in each @SerializedName.
 */
package com.dramebex.mnjdigital.core.entity.remote.request

import com.google.gson.annotations.SerializedName

/**
 * Every field is a non-null String except pointsUsed, an Int sent under the key points_value.
 */
data class CreateSalesOrderRequest(

    @SerializedName("username")
    val username: String,

    @SerializedName("customer_no")
    val customerNumber: String,

    @SerializedName("payment_method")
    val paymentMethod: String,

    @SerializedName("top_code")
    val topCode: String,

    @SerializedName("address_line_no")
    val addressLineNumber: String,

    @SerializedName("npwp_line_no")
    val npwpLineNumber: String,

    @SerializedName("notes")
    val notes: String,

    @SerializedName("points_value")
    val pointsUsed: Int
)
