/*
 * String helpers for parsing dates in the default locale, checking email and phone input, and
 * encrypting through EncryptAdapter.
 */
package com.dramebex.mnjdigital.core.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

fun String.toDate(format: String): Date? {
    val simpleDateFormat = SimpleDateFormat(format, Locale.getDefault())
    // SimpleDateFormat.parse throws ParseException when the text does not start with a date in the
    // given pattern.
    return simpleDateFormat.parse(this)
}

fun String.isValidEmail(): Boolean {
    val pattern: Pattern = Pattern.compile(
        "^[\\w.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$",
        Pattern.CASE_INSENSITIVE
    )
    return pattern.matcher(this).matches()
}

fun String.isValidPhoneNumber(): Boolean {
    // Only text made entirely of ASCII letters is rejected here, so "0812345678" (10 characters)
    // passes.
    if (Pattern.matches("[a-zA-Z]+", this)) {
        return false
    }
    //06-13 Number length
    if (this.length < 6 || this.length > 13) {
        return false
    }
    return true
}

fun String.encrypt(key: String): String {
    return EncryptAdapter().encrypt(this, key)?.replace("\\n", "") ?: "FAILED TO ENCRYPT"
}
