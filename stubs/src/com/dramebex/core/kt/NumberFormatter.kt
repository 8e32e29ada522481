// Stand-in for the maker's com.dramebex.core.kt library, written from this app's calls.
package com.dramebex.core.kt

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Number text in the Indonesian style: "." groups thousands and "," separates decimals.
 */
object NumberFormatter {

    private val locale = Locale("id", "ID")

    /** Whole rupiah with the currency prefix: 10000 gives "Rp 10.000", -2500 gives "-Rp 2.500". */
    fun formatRupiah(amount: Number): String {
        val format = decimalFormat("#,##0").apply {
            positivePrefix = "Rp "
            negativePrefix = "-Rp "
        }
        // Rounded first so that, for example, -0.4 prints as "Rp 0" rather than "-Rp 0".
        return format.format(Math.round(amount.toDouble()))
    }

    /** Grouped number without currency: 1500 gives "1.500", 1500.25 gives "1.500,25". */
    fun standardGrouping(value: Number): String = decimalFormat("#,##0.##").format(value)

    private fun decimalFormat(pattern: String): DecimalFormat =
        DecimalFormat(pattern, DecimalFormatSymbols(locale)).apply {
            roundingMode = RoundingMode.HALF_UP
        }
}
