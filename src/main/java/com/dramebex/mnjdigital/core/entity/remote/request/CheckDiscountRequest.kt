package com.dramebex.mnjdigital.core.entity.remote.request

import com.google.gson.annotations.SerializedName

/**
 * Datos a enviar para la petición de descuentos.
 */
data class CheckDiscountRequest(
    @SerializedName("username") val username:String,
    @SerializedName("customer_no") val customerNumber: String,
    @SerializedName("address_line_no") val addressLineNumber: String,
    @SerializedName("products") val products:List<CheckOutProductRequest>,
)
