/*
 * Holds the user, customer number and transaction number that Gson serializes to cancel a sales
 * order.
 */
package com.dramebex.mnjdigital.core.entity.remote.request

import com.google.gson.annotations.SerializedName

data class CancelSalesOrderRequest(
    @SerializedName("username") val username: String,
    @SerializedName("customer_no") val customerNumber: String,
    @SerializedName("transaction_number") val transactionNumber: String

)
