/*
 * Holds one customer's tax-record details decoded from a JSON response. Gson's SerializedName
 * binds each property to its snake_case key, and every property is a nullable String, including
 * the number and image fields.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Implementing Serializable lets an instance pass through Java serialization. All twelve
 * properties are nullable, so callers must null-check each one before use.
 */
data class CustomerNPWP(
    @SerializedName("npwp_ktp_address")
    val npwpKtpAddress: String?,
    @SerializedName("npwp_ktp_city")
    val npwpKtpCity: String?,
    @SerializedName("customer_npwp_city")
    val customerNpwpCity: String?,
    @SerializedName("customer_npwp_zipcode")
    val customerNpwpZipcode: String?,
    @SerializedName("customer_npwp_address")
    val customerNpwpAddress: String?,
    @SerializedName("npwp_no")
    val npwpNo: String?,
    @SerializedName("npwp_ktp_image")
    val npwpKtpImage: String?,
    @SerializedName("npwp_line_no")
    val npwpLineNo: String?,
    @SerializedName("npwp_ktp_no")
    val npwpKtpNo: String?,
    @SerializedName("npwp_image")
    val npwpImage: String?,
    @SerializedName("customer_npwp_name")
    val customerNpwpName: String?,
    @SerializedName("npwp_ktp_name")
    val npwpKtpName: String?
) : Serializable
