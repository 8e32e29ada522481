/*
 * Holds a customer-check reply that Gson fills from the JSON keys named in each SerializedName.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is nullable, so a key missing from the JSON leaves that property null.
 */
data class CheckCustomerDataResponse(
    @SerializedName("username") val username: String?,
    @SerializedName("password") val password: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("customer_no") val customerNo: String?,
    @SerializedName("language") val language: String?,
    @SerializedName("customer_data") val customerData: CustomerData?
) : Serializable
