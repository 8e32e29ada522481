/*
 * Gson model for a bill with its detail items, amount, status and points, plus a helper that turns
 * the raw date string into a Date.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class Bill(
    @SerializedName("bill_id")
    val id: String,
    @SerializedName("username")
    val username: String,
    @SerializedName("customer_no")
    val customerNumber: String,
    @SerializedName("bill_date")
    val mDate: String,
    @SerializedName("bill_status")
    val status: String,
    @SerializedName("bill_value")
    val value: Double,
    @SerializedName("bill_detail")
    val items: List<BillDetail>,
    @SerializedName("transaction_link")
    val transactionLink: String?,
    @SerializedName("points_value")
    val pointsValue: Double
) {

    /**
     * Parses mDate with the pattern yyyy-MM-dd, giving midnight in local time; text whose start
     * doesn't match throws ParseException, and trailing text such as a time is ignored.
     */
    fun getDate(): Date? {
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(mDate)
    }
}
