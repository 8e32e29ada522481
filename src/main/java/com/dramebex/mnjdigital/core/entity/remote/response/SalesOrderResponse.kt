/*
 * Maps a sales order JSON payload onto the SalesOrder interface through Gson's SerializedName
 * keys. Most fields pass straight through as overrides, while the order date and used points are
 * derived on each read from the raw so_date string and the nullable points_value.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName
import com.dramebex.mnjdigital.core.entity.SalesOrder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Order details, transaction link and points may be missing from the JSON, so they are nullable
 * and are reached only here or through defaulted getters.
 */
data class SalesOrderResponse(
    @SerializedName("so_id")
    override val id: String,
    @SerializedName("cart_id")
    override val cartId: String,
    @SerializedName("customer_id")
    override val customerId: String,
    @SerializedName("so_date")
    val dateString: String,
    @SerializedName("payment_method")
    override val paymentMethod: String,
    @SerializedName("np_bruto_value")
    override val grossValue: Double,
    @SerializedName("np_ed_value")
    override val edValue: Double,
    @SerializedName("np_td_value")
    override val tdValue: Double,
    @SerializedName("np_cd_value")
    override val cdValue: Double,
    @SerializedName("np_sd1_value")
    override val sd1Value: Double,
    @SerializedName("np_sd2_value")
    override val sd2Value: Double,
    @SerializedName("np_netto_value")
    override val netValue: Double,
    @SerializedName("np_ppn_value")
    override val ppnValue: Double,
    @SerializedName("transaction_value")
    override val transactionValue: Double,
    @SerializedName("transaction_number")
    override val transactionNumber: String,
    @SerializedName("top_code")
    override val topCode: String,
    @SerializedName("order_status")
    override val orderStatus: String,
    @SerializedName("address_line_no")
    override val addressLineNumber: String,
    @SerializedName("npwp_line_no")
    override val npwpLineNumber: String,

    @SerializedName("order_detail")
    val orderDetail: List<SalesOrderDetailResponse>?,
    @SerializedName("transaction_link")
    val transactionLink: String?,
    @SerializedName("points_value")
    val _pointsUsed: Int?
) : SalesOrder {

    // Builds a new yyyy-MM-dd formatter on every read. Text that does not begin with that pattern
    // makes parse throw ParseException instead of returning null.
    override val date: Date?
        get() = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dateString)
    // A missing points_value yields 0, while a value of 150 passes through unchanged.
    override val pointUsed: Int
        get() = _pointsUsed ?: 0

}
