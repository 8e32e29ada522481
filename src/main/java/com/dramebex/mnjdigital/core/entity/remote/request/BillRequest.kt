/*
 * Carries one invoice payment request for Gson serialization. The caller sets userPaymentValue
 * after construction and checks isValid before sending.
 */
package com.dramebex.mnjdigital.core.entity.remote.request

import com.google.gson.annotations.SerializedName

data class BillRequest(
    @SerializedName("transaction_code") val transactionCode: String,
    @SerializedName("invoice_year_month")val invoiceYearMonth: String,
    @SerializedName("branch_code")val branchCode: String,
    @SerializedName("order_number") val orderNumber: String,
    @SerializedName("invoice_number") val invoiceNumber: String,
    @SerializedName("invoice_date") val invoiceDate: String,
    @SerializedName("invoice_value") val invoiceValue: Double,
    val paymentValue: Double
){
    /**
     * Serialized as payment_value. The unannotated paymentValue above goes out under its own field
     * name.
     */
    @SerializedName("payment_value") var userPaymentValue: Double = 0.0
    fun isValid(): Boolean{
        // For example, an invoice of 100.0 with 40.0 already paid allows up to 60.0: a payment of
        // 60.0 passes and 60.5 fails.
        return userPaymentValue <= (this.invoiceValue - this.paymentValue)
    }
}
