/*
 * Holds one payment document made against an invoice, keeping the raw date and amount strings.
 * date() parses the date as yyyyMMdd, and value() gives 0.0 for text that is not a number.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class InvoiceHistory(@SerializedName("payment_doc_no") val documentNumber: String,
                          @SerializedName("payment_doc_date") val mDocumentDate: String,
                          @SerializedName("payment_doc_value") val mDocumentValue: String) {
    fun date(): Date = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(mDocumentDate) ?: Date()

    fun value(): Double = mDocumentValue.toDoubleOrNull() ?: 0.0
}
