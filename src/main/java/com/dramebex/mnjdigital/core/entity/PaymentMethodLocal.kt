/*
 * Payment choice held by LoginController.defaultPayment. Gson maps its fields by their
 * SerializedName keys. The id and the three group fields may be null, while paymentMethod is a
 * non-null PaymentMethodData.
 */
package com.dramebex.mnjdigital.core.entity

import com.google.gson.annotations.SerializedName
import com.dramebex.mnjdigital.core.entity.remote.response.PaymentMethodData

import java.io.Serializable

data class PaymentMethodLocal (
    @SerializedName("id")
    var id: Int?,
    @SerializedName("payment_method_group_code")
    var paymentMethodGroupCode: String?,
    @SerializedName("payment_method_group_name")
    var paymentMethodGroupName: String?,
    @SerializedName("payment_method_group_icon")
    var paymentMethodGroupIcon: String?,
    @SerializedName("payment_method")
    var paymentMethod: PaymentMethodData
): Serializable
