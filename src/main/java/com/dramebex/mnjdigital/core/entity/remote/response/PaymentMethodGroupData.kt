/*
 * Gson parses a payment method group: its code, name, icon string and the nested payment_method
 * array, which becomes a list of PaymentMethodData.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization of a group also writes its nested methods, which works because
 * PaymentMethodData is Serializable; callers must handle a null list.
 */
data class PaymentMethodGroupData(
	@SerializedName("id")
	var id: Int?,

	@SerializedName("payment_method_group_code")
	var paymentMethodGroupCode: String?,

	@SerializedName("payment_method_group_name")
	var paymentMethodGroupName: String?,

	@SerializedName("payment_method_group_icon")
	var paymentMethodGroupIcon: String?,

	@SerializedName("payment_method")
	var paymentMethod: List<PaymentMethodData>?
) : Serializable
