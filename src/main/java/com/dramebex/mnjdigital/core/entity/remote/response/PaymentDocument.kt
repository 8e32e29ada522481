/*
 * Gson fills one entry of an invoice's payment_list from JSON: document number, date as text, and
 * amount.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName

data class PaymentDocument(
	@SerializedName("payment_doc_no")
	val paymentDocNumber: String,

	@SerializedName("payment_doc_date")
	val paymentDocDate: String,

	@SerializedName("payment_doc_value")
	val paymentDocValue: Double,
)
