/*
 * Gson reads a paid invoice's JSON into this immutable value by its SerializedName keys: number
 * and date as text, DPP, PPN and transaction amounts as doubles, and its payments.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName

data class PaidCustomerInvoice(
	@SerializedName("invoice_number")
	val invoiceNumber: String,

	@SerializedName("invoice_date")
	val invoiceDate: String,

	@SerializedName("dpp_value")
	val dppValue: Double,

	@SerializedName("ppn_value")
	val ppnValue: Double,

	@SerializedName("transaction_value")
	val transactionValue: Double,

	@SerializedName("order_number")
	val orderNumber: String,

	@SerializedName("payment_list")
	val list: List<PaymentDocument>
)
