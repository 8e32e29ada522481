/*
 * One points movement, typed by TransactionType (Order, Bill or Unknown) and PointType (Earn or
 * Spend).
 */
package com.dramebex.mnjdigital.core.entity

import java.text.ParseException
import java.util.Date

interface PointHistory {
    val transactionId: String
    val transactionType: TransactionType
    val type: PointType
    val value: Int
    val conversionValue: Int
    val pointsToRupiah: Int
    val transactionDate: Date
        /**
         * Declared so that Java callers must handle ParseException; Kotlin callers are not forced
         * to.
         */
        @Throws(ParseException::class) get

    enum class TransactionType {
        Order, Bill, Unknown
    }

    enum class PointType {
        Earn, Spend
    }
}
