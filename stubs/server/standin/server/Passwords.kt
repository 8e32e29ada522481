package standin.server

import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Reads the passwords the app sends: Base64 of a 16-byte IV and AES-256-CBC cipher text, keyed with
 * the SHA-256 of the key text the sending screen uses.
 */
object Passwords {
    const val LOGIN_KEY = "<encryption-key>"
    const val REGISTRATION_KEY = "mnj-digital"
    const val CHANGE_PASSWORD_KEY = "ENCRYPTION_KEY_PLACEHOLDER"

    fun decrypt(sent: String?, key: String): String {
        val bytes = try {
            Base64.getDecoder().decode(sent.orEmpty())
        } catch (e: IllegalArgumentException) {
            ByteArray(0)
        }
        if (bytes.size < 32) throw ApiError(400, "ERR-01-010", "Kata sandi tidak terbaca", "Unreadable password")
        val secret = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8)), "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, secret, IvParameterSpec(bytes.copyOfRange(0, 16)))
        return try {
            String(cipher.doFinal(bytes.copyOfRange(16, bytes.size)), Charsets.UTF_8)
        } catch (e: Exception) {
            throw ApiError(400, "ERR-01-010", "Kata sandi tidak terbaca", "Unreadable password")
        }
    }
}
