/*
 * Holds one customer record that Gson parses from a JSON response. Each property is bound to its
 * JSON key through @SerializedName, so the Kotlin names can differ from the wire names. Every
 * field is nullable, so a missing or null key leaves null, and callers must check each value
 * before use. Coordinates, dates and numbers all arrive as plain strings and are not converted
 * here. Implementing Serializable lets the whole object, including its address and NPWP lists, be
 * written with Java serialization.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only customerName and customerKtpNo are var and can be reassigned after parsing; every other
 * property keeps the parsed value. Renaming a property is harmless, but each annotation string
 * must match the server's key exactly, such as "customer_sub_distrcit", or that value stays null.
 * Serializing succeeds only if the CustomerAddress and CustomerNPWP objects held in the lists are
 * also Serializable.
 */
data class CustomerData(
    @SerializedName("customer_phone_number")
    val customerPhoneNumber: String?,
    @SerializedName("customer_npwp_address")
    val customerNpwpAddress: String?,
    @SerializedName("latitude")
    val latitude: String?,
    @SerializedName("customer_sipa_name")
    val customerSipaName: String?,
    @SerializedName("customer_npwp_image")
    val customerNpwpImage: String?,
    @SerializedName("customer_company_type")
    val customerCompanyType: String?,
    @SerializedName("sipttk_start_date")
    val sipttkStartDate: String?,
    @SerializedName("customer_street")
    val customerStreet: String?,
    @SerializedName("customer_rw_no")
    val customerRwNo: String?,
    @SerializedName("customer_sipa_no")
    val customerSipaNo: String?,
    @SerializedName("customer_sipa_end_date")
    val customerSipaEndDate: String?,
    @SerializedName("customer_ktp_name")
    val customerKtpName: String?,
    @SerializedName("sipttk_name")
    val sipttkName: String?,
    @SerializedName("customer_npwp_zipcode")
    val customerNpwpZipcode: String?,
    @SerializedName("customer_fax_number")
    val customerFaxNumber: String?,
    @SerializedName("customer_sia_end_date")
    val customerSiaEndDate: String?,
    @SerializedName("customer_company_field")
    val customerCompanyField: String?,
    @SerializedName("customer_sia_start_date")
    val customerSiaStartDate: String?,
    @SerializedName("customer_sia_no")
    val customerSiaNo: String?,
    @SerializedName("longitude")
    val longitude: String?,
    @SerializedName("customer_city")
    val customerCity: String?,
    @SerializedName("customer_address")
    val customerAddress: ArrayList<CustomerAddress>?,
    @SerializedName("customer_no")
    val customerNo: String?,
    @SerializedName("customer_npwp_no")
    val customerNpwpNo: String?,
    @SerializedName("customer_district")
    val customerDistrict: String?,
    @SerializedName("customer_npwp")
    val customerNpwp: List<CustomerNPWP>?,
    @SerializedName("sipttk_end_date")
    val sipttkEndDate: String?,
    @SerializedName("customer_sub_distrcit")
    val customerSubDistrcit: String?,
    @SerializedName("customer_province")
    val customerProvince: String?,
    @SerializedName("customer_ktp_address")
    val customerKtpAddress: String?,
    @SerializedName("customer_npwp_name")
    val customerNpwpName: String?,
    @SerializedName("customer_ktp_city")
    val customerKtpCity: String?,
    @SerializedName("customer_sipa_start_date")
    val customerSipaStartDate: String?,
    @SerializedName("customer_ktp_image")
    val customerKtpImage: String?,
    @SerializedName("sipttk_no")
    val sipttkNo: String?,
    @SerializedName("customer_zipcode")
    val customerZipcode: String?,
    @SerializedName("customer_npwp_city")
    val customerNpwpCity: String?,
    @SerializedName("customer_email")
    val customerEmail: String?,
    @SerializedName("customer_name")
    var customerName: String?,
    @SerializedName("customer_rt_no")
    val customerRtNo: String?,
    @SerializedName("customer_sub_city")
    val customerSubCity: String?,
    @SerializedName("customer_ktp_no")
    var customerKtpNo: String?
) : Serializable
