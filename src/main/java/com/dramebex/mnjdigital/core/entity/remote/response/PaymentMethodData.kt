/*
 * Gson parses one payment method into this class; every field is nullable, so absent keys stay
 * null, and Serializable allows Java serialization.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PaymentMethodData(
	@SerializedName("id")
	var id: Int?,

	@SerializedName("payment_method_code")
	var paymentMethodCode: String?,

	@SerializedName("payment_method_name")
	var paymentMethodName: String?
) : Serializable
