/*
 * Holds one customer address record that Gson builds from a remote response, mapping snake_case
 * JSON keys to Kotlin properties. Every field is a nullable String, dates included, so absent keys
 * come through as null and no date parsing happens here. Serializable lets the record travel
 * wherever Java serialization is required.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * activeFlag is the only var, so it alone can change after parsing; data-class equality and copy
 * cover every field.
 */
data class CustomerAddress(
    @SerializedName("address_line_no") val addressLineNo: String?,
    @SerializedName("store_code") val storeCode: String?,
    @SerializedName("sia_end_date") val siaEndDate: String?,
    @SerializedName("address_type") val addressType: String?,
    @SerializedName("sipa_name") val sipaName: String?,
    @SerializedName("province") val province: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("district") val district: String?,
    @SerializedName("sub_district") val subDistrict: String?,
    @SerializedName("village_office") val villageOffice: String?,
    @SerializedName("sipttk_end_date") val sipttkEndDate: String?,
    @SerializedName("sia_no") val siaNo: String?,
    @SerializedName("sipttk_start_date") val sipttkStartDate: String?,
    @SerializedName("fax_number") val faxNumber: String?,
    @SerializedName("zip_code") val zipCode: String?,
    @SerializedName("customer_sipa_no") val customerSipaNo: String?,
    @SerializedName("sipttk_name") val sipttkName: String?,
    @SerializedName("sipttk_no") val sipttkNo: String?,
    @SerializedName("street") val street: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("sipa_end_date") val sipaEndDate: String?,
    @SerializedName("phone_number") val phoneNumber: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("sipa_start_date") val sipaStartDate: String?,
    @SerializedName("sia_start_date") val siaStartDate: String?,
    @SerializedName("active_flag") var activeFlag: String?
) : Serializable {
    fun isActive(): Boolean {
        // The match is exact and case-sensitive: "Y" is active, while "y", "N", empty or null are
        // inactive.
        return activeFlag == "Y"
    }
}
