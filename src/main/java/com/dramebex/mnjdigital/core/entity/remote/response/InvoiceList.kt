/*
 * Holds a customer's invoice summary, with totals that arrive as strings and are parsed on each
 * call, giving 0.0 for unparseable text. invoiceList carries the InvoiceData records Gson builds
 * from the nested array.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName

data class InvoiceList(
    @SerializedName("customer_no") val customerNumber: String,
    @SerializedName("total_remaining_invoice_cust") val mTotalRemainingInvoice: String,
    @SerializedName("remaining_cust_credit_limit") val mRemainingCreditLimit: String,
    @SerializedName("invoice_list") val invoiceList: List<InvoiceData>
) {
    fun totalRemainingInvoice(): Double = mTotalRemainingInvoice.toDoubleOrNull() ?: 0.0
    fun remainingCreditLimit(): Double = mRemainingCreditLimit.toDoubleOrNull() ?: 0.0
}
