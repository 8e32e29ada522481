/*
 * Read-only payment figures: pending and total amounts plus an invoice-payment id.
 */
package com.dramebex.mnjdigital.core.entity

interface PaymentDetail {
    val pendingPayment: Double
    val totalPayment: Double
    val idInvoicePayment: String
}
