/*
 * Branch code, invoice number and invoice date as plain Strings, which Gson writes under
 * snake_case keys.
 */
package com.dramebex.mnjdigital.core.entity.remote.request

import com.google.gson.annotations.SerializedName

data class InvoicePaymentHistoryRequest(
    @SerializedName("branch_code")
    val branchCode : String,

    @SerializedName("invoice_number")
    val invoiceNumber : String,

    @SerializedName("invoice_date")
    val invoiceDate: String,
)
