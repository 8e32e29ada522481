/*
 * A Gson request body for customer registration details: name, address and coordinates, SIA and
 * SIPA permit numbers with their validity dates, and NPWP and KTP identity data, all held as
 * mutable strings under snake_case JSON keys. The permit dates are stored as yyyyMMdd text, and
 * four accessors turn them into Calendar values through one shared private parser. createNew
 * builds an instance with every field empty, and its fields can then be set one at a time.
 */
package com.dramebex.mnjdigital.core.entity.remote.request

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The constructor is positional, so adding, removing or reordering a field also means changing the
 * argument list in createNew.
 */
data class RegisterDetailFormRequest(
    @SerializedName("customer_name") var customerName: String,
    @SerializedName("customer_company_field") var customerCompanyField: String,
    @SerializedName("customer_category_code") var customerCategoryCode: String,
    @SerializedName("customer_street") var customerStreet: String,
    @SerializedName("customer_city") var customerCity: String,
    @SerializedName("customer_province") var customerProvince: String,
    @SerializedName("customer_district") var customerDistrict: String,
    @SerializedName("customer_sub_district") var customerSubDistrict: String,
    @SerializedName("customer_village_office") var customerVillageOffice: String,
    @SerializedName("customer_zipcode") var customerZipcode: String,
    @SerializedName("latitude") var latitude: String,
    @SerializedName("longitude") var longitude: String,
    @SerializedName("customer_address_type") var customerAddressType: String,
    @SerializedName("customer_sia_no") var customerSiaNo: String,
    @SerializedName("customer_sia_start_date") var customerSiaStartDate: String,
    @SerializedName("customer_sia_end_date") var customerSiaEndDate: String,
    @SerializedName("customer_sipa_no") var customerSipaNo: String,
    @SerializedName("customer_sipa_start_date") var customerSipaStartDate: String,
    @SerializedName("customer_sipa_end_date") var customerSipaEndDate: String,
    @SerializedName("customer_sipa_name") var customerSipaName: String,
    @SerializedName("customer_npwp_no") var customerNpwpNo: String,
    @SerializedName("customer_npwp_name") var customerNpwpName: String,
    @SerializedName("customer_npwp_address") var customerNpwpAddress: String,
    @SerializedName("customer_npwp_city") var customerNpwpCity: String,
    @SerializedName("customer_npwp_zipcode") var customerNpwpZipcode: String,
    @SerializedName("customer_ktp_no") var customerKtpNo: String,
    @SerializedName("customer_ktp_name") var customerKtpName: String,
    @SerializedName("customer_ktp_address") var customerKtpAddress: String,
    @SerializedName("customer_ktp_city") var customerKtpCity: String
) {


    // Returns null when the stored text is empty or does not parse as yyyyMMdd, so callers must
    // handle a missing date.
    fun parseSiaStartDate(): Calendar? {
        return parse(customerSiaStartDate)
    }

    fun parseSiaEndDate(): Calendar? {
        return parse(customerSiaEndDate)
    }

    fun parseSipaStartDate(): Calendar? {
        return parse(customerSipaStartDate)
    }

    fun parseSipaEndDate(): Calendar? {
        return parse(customerSipaEndDate)
    }

    // The formatter is lenient by default, so an out-of-range month or day rolls over into a later
    // date instead of failing. The result is midnight in the default time zone.
    private fun parse(string: String): Calendar? {
        return try {
            SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(string)?.let { date ->
                Calendar.getInstance().also {
                    it.time = date
                }
            }
        } catch (e: Exception) {
            // Every exception, including the ParseException thrown for an empty string, turns into
            // null.
            null
        }

    }

    companion object {

        /**
         * Passes 29 empty strings, one for each constructor field in declaration order.
         */
        fun createNew() = RegisterDetailFormRequest(
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
        )

    }

}
