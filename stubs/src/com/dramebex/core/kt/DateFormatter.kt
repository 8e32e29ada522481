// Stand-in for the maker's com.dramebex.core.kt library, written from this app's calls.
package com.dramebex.core.kt

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date text with Indonesian month and day names, in the device's time zone.
 */
object DateFormatter {

    private const val TIMESTAMP_PATTERN = "yyyy-MM-dd HH:mm:ss"
    private const val DISPLAY_TIMESTAMP_PATTERN = "dd MMMM yyyy HH:mm"

    private val locale = Locale("id", "ID")

    fun format(date: Date, pattern: String): String = SimpleDateFormat(pattern, locale).format(date)

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into display text such as "05 Januari 2023 14:30".
     * Text that does not parse is returned unchanged.
     */
    fun convertFormatTimestamp(timestamp: String): String {
        val parser = SimpleDateFormat(TIMESTAMP_PATTERN, locale).apply { isLenient = false }
        val date = try {
            parser.parse(timestamp)
        } catch (e: ParseException) {
            null
        }
        return if (date == null) timestamp else format(date, DISPLAY_TIMESTAMP_PATTERN)
    }
}
