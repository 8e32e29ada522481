/*
 * Gson request body for creating a customer address, plus a helper that reuses these fields to
 * build a CustomerAddress under a caller-given address line number.
 */
package com.dramebex.mnjdigital.core.entity.remote.request

import com.google.gson.annotations.SerializedName
import com.dramebex.mnjdigital.core.entity.remote.response.CustomerAddress

data class CreateAddressRequest(
    @SerializedName("address_type") val type: String,
    @SerializedName("name") val name: String,
    @SerializedName("street") val street: String,
    @SerializedName("city") val city: String,
    @SerializedName("province") val province: String,
    @SerializedName("district") val district: String,
    @SerializedName("sub_district") val subDistrict: String,
    @SerializedName("village_office") val villageOffice: String,
    @SerializedName("zip_code") val zipCode: String,
    @SerializedName("sia_no") val siaNumber: String,
    @SerializedName("customer_sipa_no") val sipaNumber: String
) {
    /**
     * Request fields fill their matching slots, the passed line number goes first, and every field
     * the request lacks is null.
     */
    fun toCustomerAddress(addressLineNo: String): CustomerAddress {
        // Arguments are positional, so their order must track the CustomerAddress constructor
        // exactly; a swapped pair of Strings would still compile, and the last argument is always
        // "Y".
        return CustomerAddress(
            addressLineNo,
            null,
            null,
            type,
            sipaNumber,
            province,
            city,
            district,
            subDistrict,
            villageOffice,
            null,
            siaNumber,
            null,
            null,
            zipCode,
            null,
            null,
            null,
            street,
            name,
            null,
            null,
            null,
            null,
            null,
            "Y"
        )
    }
}
