/*
 * Maps one invoice record from the JSON response onto the Invoice interface. It keeps the raw
 * string fields and converts them to numbers and dates on every access. The same record then
 * builds the bill-payment request and the payment-history request, both from its branch code,
 * invoice number and raw invoice date.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName
import com.dramebex.mnjdigital.core.entity.Invoice
import com.dramebex.mnjdigital.core.entity.remote.request.BillRequest
import com.dramebex.mnjdigital.core.entity.remote.request.InvoicePaymentHistoryRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class InvoiceData(
    @SerializedName("invoice_number")
    override val number: String,
    @SerializedName("invoice_code")
    override val code: String,
    @SerializedName("invoice_date") val mDate: String,
    @SerializedName("invoice_due_date") val mDueDate: String,
    @SerializedName("invoice_value") val mValue: String,
    @SerializedName("total_payment_invoice") val mTotalPayment: String,
    @SerializedName("order_number")
    override val orderNumber: String,
    @SerializedName("branch_code")
    override val branchCode: String
) : Invoice {

    /**
     * Parsed on each read, so "12500.50" gives 12500.5, while an empty or non-numeric string gives
     * 0.0 instead of failing; totalPayment follows the same rule.
     */
    override val value: Double get() = mValue.toDoubleOrNull() ?: 0.0
    override val totalPayment: Double get() = mTotalPayment.toDoubleOrNull() ?: 0.0
    /**
     * A new formatter is made per read, with the pattern yyyyMMdd, so "20240115" parses to that
     * day. The fallback to the current time only covers a null result, because text the pattern
     * cannot parse makes parse throw.
     */
    override val date: Date get() = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(mDate) ?: Date()
    override val dueDate: Date get() = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(mDueDate) ?: Date()
    override val isDue: Boolean
        get() {
            return dueDate >= Date()
        }
    fun createBillRequest(): BillRequest {
        // Arguments are positional, so their order must match BillRequest's constructor. The
        // substring throws if mDate has fewer than six characters.
        val billRequest = BillRequest(
            code,
            // yyyyMM part of the invoice date
            mDate.substring(0, 6),
            branchCode,
            orderNumber,
            number,
            mDate,
            value,
            totalPayment
        )
        billRequest.userPaymentValue = billRequest.invoiceValue - billRequest.paymentValue
        return billRequest
    }

    fun createInvoicePaymentHistoryRequest(): InvoicePaymentHistoryRequest {
        return InvoicePaymentHistoryRequest(
            branchCode,
            number,
            mDate
        )
    }
}
