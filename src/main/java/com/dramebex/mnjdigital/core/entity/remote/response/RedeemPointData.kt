/*
 * Holds one redeem-point record parsed by Gson from a JSON response, with each JSON key mapped to
 * its field by the serialized name.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every value is kept as a String, even numeric-looking point and nominal, and Serializable lets a
 * whole record travel through Java serialization.
 */
data class RedeemPointData(
    @SerializedName("id_redeem") val idRedeem: String,
    @SerializedName("customer_id") val customerId: String,
    @SerializedName("date") val date: String,
    @SerializedName("point") val point: String,
    @SerializedName("nominal") val nominal: String,
    @SerializedName("bank_id") val bankId: String,
    @SerializedName("bank_name") val bankName: String,
    @SerializedName("nama_rek") val namaRek: String,
    @SerializedName("no_rek") val noRek: String,
    @SerializedName("no_tlp") val noTlp: String,
    @SerializedName("is_active_wa") val is_active_wa: String,
    @SerializedName("status") val status: String,
    @SerializedName("csEmail") val csEmail: String,
    @SerializedName("csTlp") val csTlp: String,
    @SerializedName("trimConditions") val trimConditions: String,
    ) : Serializable
