/*
 * Holds a checkout reply that Gson builds from JSON: the cart's customer and date, its numeric
 * totals and two nested lists.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName

/**
 * Each np_ amount and transactionValue is read from a JSON number into a Double.
 */
data class CheckOutResponse(
    @SerializedName("customer_id") val customerId: String,
    @SerializedName("cart_date") val cartDate: String,
    @SerializedName("np_bruto_value") val npBrutoValue: Double,
    @SerializedName("np_ed_value") val npEdValue: Double,
    @SerializedName("np_td_value") val npTdValue: Double,
    @SerializedName("np_cd_value") val npCdValue: Double,
    @SerializedName("np_sd1_value") val npSd1Value: Double,
    @SerializedName("np_sd2_value") val npSd2Value: Double,
    @SerializedName("np_netto_value") val npNettoValue: Double,
    @SerializedName("np_ppn_value") val npPpnValue: Double,
    @SerializedName("transaction_value") val transactionValue: Double,
    @SerializedName("cart_detail_list") val cartDetailList: List<CartDetailResponse>,
    @SerializedName("previous_product_list") val previousCartList: List<PreviousProductCheckoutResponse>
)
