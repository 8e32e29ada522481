/*
 * Serializable points summary for a customer; pointsPerRupiahRatio() returns 1 unless an
 * implementation overrides it.
 */
package com.dramebex.mnjdigital.core.entity

import java.io.Serializable

interface PointDetail : Serializable {
    val customerNo: String
    val points: Int
    val pointsToRupiah: Int
    val minRedeem: Int
    val pointMultiplyValue: Int
    val histories: List<PointHistory>
    val trimConditions: String?
    fun pointsPerRupiahRatio(): Int = 1
}
