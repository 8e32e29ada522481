/*
 * Gson registration request body with mutable properties, so a blank instance from createNew can
 * be filled in after creation.
 */
package com.dramebex.mnjdigital.core.entity.remote.request

import com.google.gson.annotations.SerializedName

data class RegisterFormRequest(

    @SerializedName("username") var username: String,
    @SerializedName("password") var password: String,
    @SerializedName("email") var email: String,
    @SerializedName("phone_number") var phoneNumber: String,
    @SerializedName("customer_data") var customerData: RegisterDetailFormRequest,

) {
    companion object {
        /**
         * Starts all four strings empty and nests a blank customer_data object.
         */
        fun createNew(): RegisterFormRequest {
            return RegisterFormRequest("", "", "", "", RegisterDetailFormRequest.createNew())
        }
    }
}
