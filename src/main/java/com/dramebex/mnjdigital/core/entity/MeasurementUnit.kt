/*
 * Unit of measure with a name and an integer conversionToBase value.
 */
package com.dramebex.mnjdigital.core.entity

interface MeasurementUnit {
    val name: String
    val conversionToBase: Int
}
