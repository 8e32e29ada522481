/*
 * Wraps the JSON "data" array, which Gson parses into RedeemPointData records.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName

data class RedeemPointResponse(


    @field:SerializedName("data")
    val data: List<RedeemPointData>
)
