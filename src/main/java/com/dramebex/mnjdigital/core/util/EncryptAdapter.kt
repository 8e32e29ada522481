package com.dramebex.mnjdigital.core.util

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-256-CBC with the SHA-256 of the key text as key. The result is Base64 (no line breaks) of a
 * random 16-byte IV followed by the cipher text; null when encryption fails.
 */
class EncryptAdapter {

    fun encrypt(plainText: String, key: String): String? = try {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val secret = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8)), "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, secret, IvParameterSpec(iv))
        Base64.encodeToString(iv + cipher.doFinal(plainText.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    } catch (e: Exception) {
        null
    }
}
