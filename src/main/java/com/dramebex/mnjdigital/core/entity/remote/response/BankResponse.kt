/*
 * Wraps the bank list that Gson reads from the "data" key.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName

data class BankResponse(
    @SerializedName("data")
    val data: List<BankData>
)
