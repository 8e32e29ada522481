/*
 * Wraps one customer id, which Gson writes under the key customer_id.
 */
package com.dramebex.mnjdigital.core.entity.remote.request

import com.google.gson.annotations.SerializedName

data class RedeemPointHistoryRequest(
    @SerializedName("customer_id")
    val customerId: String
)
