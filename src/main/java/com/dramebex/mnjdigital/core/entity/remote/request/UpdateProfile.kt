/*
 * Gson profile-update body where only customer_no is required; the other fields default to empty
 * strings or an empty address_list.
 */
package com.dramebex.mnjdigital.core.entity.remote.request

import com.google.gson.annotations.SerializedName

data class UpdateProfile(
    @SerializedName("customer_no") val customerNumber: String,
    @SerializedName("customer_name") val customerName: String = "",
    @SerializedName("nik_id") val nik: String = "",
    @SerializedName("address_list") val addressList: List<CreateAddressRequest> = listOf()
)
