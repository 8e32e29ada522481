/*
 * Bundles nullable login, email, customer number and language values for a customer data check. It
 * is Serializable, and Gson maps its fields to snake_case names.
 */
package com.dramebex.mnjdigital.core.entity.remote.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CheckCustomerDataRequest(
    @SerializedName("username")var username: String?,
    @SerializedName("password")var password: String?,
    @SerializedName("email") var email: String?,
    @SerializedName("customer_no") var customerNo: String?,
    @SerializedName("language") var language: String?
):Serializable
