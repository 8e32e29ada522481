/*
 * An integer amount tied to the MeasurementUnit it is counted in.
 */
package com.dramebex.mnjdigital.core.entity

interface Quantity {
    val value: Int
    val measurementUnit: MeasurementUnit
}
