/*
 * Describes a bill payment: username, customer number, bill date and value, points used, and a
 * list of BillRequest detail lines, written by Gson under snake_case keys.
 */
package com.dramebex.mnjdigital.core.entity.remote.request

import com.google.gson.annotations.SerializedName

/**
 * Only transactionLink has a default (null), so it is the one field a caller may leave out.
 */
data class PayBillRequest(
    @SerializedName("username")
    val username : String,

    @SerializedName("customer_no")
    val customerNo : String,

    @SerializedName("bill_date")
    val billDate : String,

    @SerializedName("bill_value")
    val billValue : Double,

    @SerializedName("points_value")
    val pointsUsed : Int,

    @SerializedName("bill_detail")
    val detail : List<BillRequest>,

    @SerializedName("transaction_link")
    val transactionLink : String? = null,
)
