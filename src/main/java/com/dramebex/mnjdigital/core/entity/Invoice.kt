/*
 * Read-only invoice model: code, issue and due dates, value, total payment, order and branch
 * references, and a due flag.
 */
package com.dramebex.mnjdigital.core.entity

import java.util.Date

interface Invoice {
    val code: String
    val date: Date
    val dueDate: Date
    val value: Double
    val number: String
    val orderNumber: String
    val branchCode: String
    val totalPayment: Double
    val isDue: Boolean
}
