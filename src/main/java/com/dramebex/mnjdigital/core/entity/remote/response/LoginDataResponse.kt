/*
 * Holds the account record returned at login, deserialized by Gson with every field nullable, so
 * an absent key leaves null. Flags such as isLogin and isVerified stay raw strings. Serializable
 * allows Java serialization of the whole object, nested customerData included.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LoginDataResponse(

        @SerializedName("username") val username: String?,
        @SerializedName("email") val email: String?,
        @SerializedName("customer_no") val customer_no: String?,
        @SerializedName("device_id") val deviceId: String?,
        @SerializedName("firebase_token") val firebaseToken: String?,
        @SerializedName("is_login") val isLogin: String?,
        @SerializedName("is_verified") val isVerified: String?,
        @SerializedName("is_active") val isActive: String?,
        @SerializedName("language") val language: String?,
        @SerializedName("branch_code") val branchCode: String?,
        @SerializedName("customer_data") val customerData: CustomerData?

) : Serializable
