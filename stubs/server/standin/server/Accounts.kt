package standin.server

import com.google.gson.JsonObject
import java.util.UUID

/** Log in, verification mail, forgot password and the app version. */
class Accounts(private val store: Store) {

    fun register(routes: MutableMap<String, (Request) -> Any?>) {
        routes["POST user/login"] = ::login
        routes["POST user/send-user-verification-mail"] = ::sendVerificationMail
        routes["POST user/forgot-password"] = ::forgotPassword
        routes["GET get-version"] = { JsonObject().apply { addProperty("version", store.appVersion) } }
    }

    private fun login(request: Request): JsonObject {
        val body = request.json
        val user = store.user(body["username"]?.asString)
        if (user == null || Passwords.decrypt(body["password"]?.asString, Passwords.LOGIN_KEY) != user["password"].asString) {
            throw ApiError(401, "ERR-01-001", "Username atau kata sandi salah", "Wrong username or password")
        }
        if (user["is_verified"].asString != "1") {
            throw ApiError(403, "ERR-01-009", "Email Anda belum diverifikasi", "Your e-mail is not verified")
        }
        user.add("device_id", body["device_id"])
        user.add("firebase_token", body["firebase_token"])
        user.addProperty("is_login", "1")
        return store.loginData(user)
    }

    private fun sendVerificationMail(request: Request): Any? {
        val user = store.user(request.json["username"]?.asString)
            ?: throw ApiError(404, "ERR-01-004", "Pengguna tidak ditemukan", "No such user")
        if (user["is_verified"].asString == "1") {
            throw ApiError(409, "ERR-01-011", "Email sudah terverifikasi", "E-mail already verified")
        }
        val email = request.json["email"].asString
        user.addProperty("email", email)
        store.send(email, "Verifikasi email", "verify?token=${UUID.randomUUID()}")
        return null
    }

    private fun forgotPassword(request: Request): Any? {
        val email = request.json["email"]?.asString
        val user = store.userByEmail(email)
            ?: throw ApiError(404, "ERR-01-005", "Email tidak terdaftar", "E-mail not registered")
        store.send(user["email"].asString, "Reset password", "reset-password?token=${UUID.randomUUID()}")
        return null
    }
}
