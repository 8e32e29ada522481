/*
 * Read-only sales order: identifiers, line-number references to an NPWP and an address, status,
 * points used and a set of Double money amounts. date is its only nullable field.
 */
package com.dramebex.mnjdigital.core.entity

import java.util.Date

interface SalesOrder {
    val id: String
    val transactionNumber: String
    val npwpLineNumber: String
    val addressLineNumber: String
    val date: Date?
    val customerId: String
    val paymentMethod: String
    val orderStatus: String
    val transactionValue: Double
    val sd1Value: Double
    val sd2Value: Double
    val pointUsed: Int
    val grossValue: Double
    val cartId: String
    val topCode: String

    val tdValue: Double
    val cdValue: Double
    val edValue: Double
    val ppnValue: Double
    val netValue: Double
}
