/*
 * Gson request body for redeeming points; each @SerializedName fixes the JSON key, so renaming a
 * Kotlin property keeps the wire format.
 */
package com.dramebex.mnjdigital.core.entity.remote.request

import com.google.gson.annotations.SerializedName

/**
 * Every property is a non-null val without a default, so callers must supply all thirteen values.
 */
data class RedeemPointRequest(

    @SerializedName("id_redeem") val idRedeem: String,
    @SerializedName("username") val username: String,
    @SerializedName("customer_id") val customerId: String,
    @SerializedName("date") val date: String,
    @SerializedName("point") val point: Int,
    @SerializedName("nominal") val nominal: Int,
    @SerializedName("bank_id") val bankId: String,
    @SerializedName("nama_rek") val namaRek: String,
    @SerializedName("no_rek") val noRek:String,
    @SerializedName("no_tlp") val noTlp: String,
    @SerializedName("is_active_wa") val isActiveWA: Int,
    @SerializedName("status") val status: String,
    @SerializedName("created_by") val createdBy: String


)
