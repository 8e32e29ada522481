/*
 * Gson body sending a customer_no with a list of AddressStatus entries under address_list.
 */
package com.dramebex.mnjdigital.core.entity.remote.request

import com.google.gson.annotations.SerializedName

class UpdateAddressStatusRequest(
    @SerializedName("customer_no") val customerNumber: String,
    @SerializedName("address_list") val addressList: List<AddressStatus>
)
