/*
 * Holds the server's reply to a sales-order creation: order and transaction identifiers, customer,
 * payment method, notes and several numeric totals. Gson fills it from JSON, matching each
 * property to the key in its SerializedName.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so Kotlin also generates a no-argument
 * constructor, and a key missing from the JSON leaves its property null instead of failing. The
 * field: target puts each annotation on the backing field, where Gson reads it.
 */
data class CreateSalesOrderResponse(
    @field:SerializedName("np_sd1_value") val npSd1Value: Double? = null,
    @field:SerializedName("np_cd_value") val npCdValue: Double? = null,
    @field:SerializedName("np_bruto_value") val npBrutoValue: Double? = null,
    @field:SerializedName("np_ppn_value") val npPpnValue: Double? = null,
    @field:SerializedName("created_by") val createdBy: String? = null,
    @field:SerializedName("np_sd2_value") val npSd2Value: Double? = null,
    @field:SerializedName("cart_id") val cartId: String? = null,
    @field:SerializedName("so_date") val soDate: String? = null,
    @field:SerializedName("top_code") val topCode: String? = null,
    @field:SerializedName("np_ed_value") val npEdValue: Double? = null,
    @field:SerializedName("np_td_value") val npTdValue: Double? = null,
    @field:SerializedName("so_id") val soId: String? = null,
    @field:SerializedName("transaction_number") val transactionNumber: String? = null,
    @field:SerializedName("transaction_value") val transactionValue: Double? = null,
    @field:SerializedName("customer_id") val customerId: String? = null,
    @field:SerializedName("np_netto_value") val npNettoValue: Double? = null,
    @field:SerializedName("payment_method") val paymentMethod: String? = null,
    @field:SerializedName("notes") val notes: String? = null,
    @field:SerializedName("transaction_link") val transactionLink: String? = null,
)
