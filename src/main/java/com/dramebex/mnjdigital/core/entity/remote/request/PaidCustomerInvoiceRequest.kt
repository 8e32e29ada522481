/*
 * A customer id and a start and end date as plain Strings, sent by Gson under snake_case keys.
 */
package com.dramebex.mnjdigital.core.entity.remote.request

import com.google.gson.annotations.SerializedName

data class PaidCustomerInvoiceRequest(
    @SerializedName("customer_id")
    val customerId : String,

    @SerializedName("start_date")
    val startDate: String,

    @SerializedName("end_date")
    val endDate : String
)
