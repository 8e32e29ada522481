/*
 * Computes a plain SHA-256 digest or an HMAC-SHA256 of UTF-8 text, and renders either through
 * toHex.
 */
package com.dramebex.mnjdigital.core.util

import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Digests as lower-case hex; null when the platform cannot compute them.
 */
class SHA256Adapter {

    fun sha256(input: String): String? = try {
        MessageDigest.getInstance("SHA-256").digest(input.toByteArray(Charsets.UTF_8)).toHex()
    } catch (e: Exception) {
        null
    }

    fun generateHmacSHA256Signature(data: String, key: String): String? = try {
        val mac = Mac.getInstance("HmacSHA256")
        // The UTF-8 bytes of the key text are the HMAC key as they stand, with no hashing first.
        mac.init(SecretKeySpec(key.toByteArray(Charsets.UTF_8), "HmacSHA256"))
        mac.doFinal(data.toByteArray(Charsets.UTF_8)).toHex()
    } catch (e: Exception) {
        null
    }

    /**
     * %02x pads each byte to two digits and treats it as unsigned, so -1 becomes ff and 10 becomes
     * 0a; a 32-byte result gives 64 characters.
     */
    private fun ByteArray.toHex() = joinToString("") { "%02x".format(it) }
}
