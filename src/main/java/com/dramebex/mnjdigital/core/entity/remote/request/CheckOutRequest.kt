/*
 * Gson request body for a checkout that bundles customer, address, tax-number and payment
 * references with the product lines being ordered.
 */
package com.dramebex.mnjdigital.core.entity.remote.request

import com.google.gson.annotations.SerializedName

/**
 * Quantity and price sit on each CheckOutProductRequest; transactionValue is a separate Double the
 * caller supplies and is not derived from products here.
 */
data class CheckOutRequest(
    @SerializedName("username") val username: String,
    @SerializedName("customer_no") val customerNumber: String,
    @SerializedName("transaction_value") val transactionValue: Double,
    @SerializedName("address_line_no") val addressLineNumber: String,
    @SerializedName("npwp_line_no") val npwpLineNumber: String,
    @SerializedName("payment_method_group_name") val paymentMethodGroupName: String,
    @SerializedName("payment_method_code") val paymentMethodCode: String,
    @SerializedName("zip_code") val zipCode: String,
    @SerializedName("products") val products: List<CheckOutProductRequest>
)
