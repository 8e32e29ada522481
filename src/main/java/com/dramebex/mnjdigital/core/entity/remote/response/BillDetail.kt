package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class BillDetail (
    @SerializedName("bill_detail_id") val id: String,
    @SerializedName("bill_id") val billId: String,
    @SerializedName("order_number") val orderNumber: String,
    @SerializedName("invoice_number") val invoiceNumber: String,
    @SerializedName("invoice_date") val mInvoiceDate: String,
    @SerializedName("invoice_value") val invoiceValue : Double,
    @SerializedName("payment_value") val paymentValue : Double,
    @SerializedName("transaction_code") val transactionCode : String,
    @SerializedName("invoice_year_month") val invoiceYearMonth: String,
    @SerializedName("branch_code") val branchCode: String
){
    // Parsed form of the raw "invoice_date" value (yyyy-MM-dd), read when asked for, since Gson
    // builds these objects without running initialisers
    val invoiceDate : Date? get() = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(mInvoiceDate)
}
