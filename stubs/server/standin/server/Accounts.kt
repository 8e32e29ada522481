package standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Base64
import java.util.UUID

/** Registration, e-mail verification, log in, the profile and its addresses, passwords and the app version. */
class Accounts(private val store: Store) {

    /** Verification links not opened yet: token to username. */
    private val verifications = mutableMapOf<String, String>()

    /** E-mail addresses asked for and not confirmed yet: username to the new address. */
    private val pendingEmails = mutableMapOf<String, String>()

    fun register(routes: MutableMap<String, (Request) -> Any?>) {
        routes["POST user/check-customer-data"] = ::checkCustomerData
        routes["POST user/register-new-user"] = ::registerNewUser
        routes["POST user/login"] = ::login
        routes["GET user/get-user-data"] = { request -> store.loginData(user(request.query["username"])) }
        routes["POST customer/edit-profile"] = ::editProfile
        routes["POST customer/address-status"] = ::addressStatus
        routes["POST user/change-email"] = ::changeEmail
        routes["POST user/change-password"] = ::changePassword
        routes["POST user/send-user-verification-mail"] = ::sendVerificationMail
        routes["POST user/forgot-password"] = ::forgotPassword
        routes["GET customer/get-province-list"] = { request -> areas(request.query) }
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
        user.addProperty("email", request.json["email"].asString)
        sendVerification(user)
        return null
    }

    /** Mails [email] the link that verifies it for [user]. */
    private fun sendVerification(user: JsonObject, email: String = user["email"].asString) {
        val token = UUID.randomUUID().toString()
        verifications[token] = user["username"].asString
        store.send(email, "Verifikasi email", "user/verify?token=$token")
    }

    /** The page a verification link opens: the user's e-mail (or the new one asked for) counts as verified from then on. */
    fun verify(token: String?): String {
        val user = store.user(verifications.remove(token))
        user?.addProperty("is_verified", "1")
        pendingEmails.remove(user?.get("username")?.asString)?.let { user!!.addProperty("email", it) }
        return "<html><body><p>${if (user != null) "Email berhasil diverifikasi" else "Tautan tidak berlaku"}</p></body></html>"
    }

    /** One level of the area tree under the parents given: provinces, cities, kecamatan, or kelurahan with their zip code. */
    private fun areas(query: Map<String, String>): JsonObject {
        var level: JsonObject? = store.areas
        listOf("province", "district", "sub_district").mapNotNull { query[it] }
            .forEach { level = level?.get(it)?.takeIf { child -> child.isJsonObject }?.asJsonObject }
        val items = level?.entrySet().orEmpty().map { (name, child) ->
            JsonObject().apply {
                if (child.isJsonObject) {
                    addProperty("name", name)
                } else {
                    addProperty("name", child.asString)
                    addProperty("village_name", name)
                }
            }
        }
        return Catalogue.dataResponse(items, 1)
    }

    /** A new, unverified user for [customerNo], refused when the username or e-mail is taken. */
    private fun newUser(username: String, password: String, email: String, customerNo: String): JsonObject {
        if (username.isBlank() || store.user(username) != null || store.userByEmail(email) != null) {
            throw ApiError(409, "ERR-05-007", "User ID atau email sudah terdaftar", "User ID or e-mail already registered")
        }
        return JsonObject().apply {
            addProperty("username", username)
            addProperty("password", password)
            addProperty("email", email)
            addProperty("customer_no", customerNo)
            addProperty("is_verified", "0")
            addProperty("is_active", "1")
            addProperty("is_login", "0")
            addProperty("language", "id")
            addProperty("branch_code", "BDG")
        }
    }

    /** An existing customer's code links a new user to it; without a known code the app goes on to the new-customer form. */
    private fun checkCustomerData(request: Request): Any? {
        val body = request.json
        val customer = store.customers[body["customer_no"]?.asString?.trim()]
            ?: throw ApiError(404, "ERR-05-006", "Kode pelanggan tidak ditemukan", "Unknown customer code")
        if (store.users.any { it["customer_no"] == customer["customer_no"] }) {
            throw ApiError(409, "ERR-05-008", "Pelanggan sudah memiliki akun", "The customer already has a user")
        }
        val password = Passwords.decrypt(body["password"]?.asString, Passwords.REGISTRATION_KEY)
        val user = newUser(body["username"].asString, password, body["email"].asString, customer["customer_no"].asString)
        store.users.add(user)
        sendVerification(user)
        return null
    }

    /** A new customer from the form, with address line 0, NPWP line 0, its document images and an unverified user. */
    private fun registerNewUser(request: Request): Any? {
        val parts = Multipart.parts(request)
        val form = JsonParser.parseString(String(parts.first { it.name == "json" }.bytes, Charsets.UTF_8)).asJsonObject
        val data = form["customer_data"].asJsonObject
        fun text(key: String) = data[key]?.takeIf { !it.isJsonNull }?.asString.orEmpty()
        val customerNo = "C%04d".format(store.customers.size + 1)
        val password = Passwords.decrypt(form["password"]?.asString, Passwords.REGISTRATION_KEY)
        val user = newUser(form["username"].asString, password, form["email"].asString, customerNo)
        val customer = JsonObject().apply {
            addProperty("customer_no", customerNo)
            listOf("customer_name", "customer_company_field", "customer_category_code", "customer_street", "customer_city",
                "customer_province", "customer_district", "customer_zipcode", "latitude", "longitude", "customer_ktp_no",
                "customer_ktp_name", "customer_ktp_address", "customer_ktp_city", "customer_npwp_no", "customer_npwp_name",
                "customer_npwp_address", "customer_npwp_city", "customer_npwp_zipcode", "customer_sia_no", "customer_sia_start_date",
                "customer_sia_end_date", "customer_sipa_no", "customer_sipa_name", "customer_sipa_start_date", "customer_sipa_end_date",
            ).forEach { addProperty(it, text(it)) }
            addProperty("customer_sub_distrcit", text("customer_sub_district"))
            addProperty("customer_email", form["email"].asString)
            addProperty("customer_phone_number", form["phone_number"]?.asString.orEmpty())
            add("customer_address", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("address_line_no", "0")
                    mapOf("name" to "customer_name", "street" to "customer_street", "city" to "customer_city",
                        "province" to "customer_province", "district" to "customer_district", "sub_district" to "customer_sub_district",
                        "village_office" to "customer_village_office", "zip_code" to "customer_zipcode", "address_type" to "customer_address_type",
                        "sia_no" to "customer_sia_no", "sia_start_date" to "customer_sia_start_date", "sia_end_date" to "customer_sia_end_date",
                        "customer_sipa_no" to "customer_sipa_no", "sipa_name" to "customer_sipa_name",
                        "sipa_start_date" to "customer_sipa_start_date", "sipa_end_date" to "customer_sipa_end_date",
                    ).forEach { (key, field) -> addProperty(key, text(field)) }
                    addProperty("active_flag", "Y")
                    addProperty("phone_number", form["phone_number"]?.asString.orEmpty())
                    addProperty("email", form["email"].asString)
                })
            })
            add("customer_npwp", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("npwp_line_no", "0")
                    addProperty("npwp_no", text("customer_npwp_no"))
                    listOf("customer_npwp_name", "customer_npwp_address", "customer_npwp_city", "customer_npwp_zipcode")
                        .forEach { addProperty(it, text(it)) }
                })
            })
            addProperty("points", 0)
        }
        store.customers[customerNo] = customer
        store.documents[customerNo] = parts.filter { it.name in setOf("ktp", "npwp", "sia", "sipa") }.associate { it.name to it.bytes }
        store.users.add(user)
        sendVerification(user)
        return null
    }

    private fun forgotPassword(request: Request): Any? {
        val email = request.json["email"]?.asString
        val user = store.userByEmail(email)
            ?: throw ApiError(404, "ERR-01-005", "Email tidak terdaftar", "E-mail not registered")
        store.send(user["email"].asString, "Reset password", "reset-password?token=${UUID.randomUUID()}")
        return null
    }

    private fun user(username: String?) = store.user(username)
        ?: throw ApiError(404, "ERR-01-004", "Pengguna tidak ditemukan", "No such user")

    /** Name, KTP number (when sent) and KTP photo of the customer, and the addresses it adds, numbered on from its last. */
    private fun editProfile(request: Request): Any? {
        val parts = Multipart.parts(request)
        val form = JsonParser.parseString(String(parts.first { it.name == "json" }.bytes, Charsets.UTF_8)).asJsonObject
        val customer = store.customers[form["customer_no"]?.asString]
            ?: throw ApiError(404, "ERR-03-001", "Pelanggan tidak ditemukan", "No such customer")
        form["customer_name"]?.asString?.takeIf { it.isNotBlank() }?.let { customer.addProperty("customer_name", it) }
        form["nik_id"]?.asString?.takeIf { it.isNotBlank() }?.let { customer.addProperty("customer_ktp_no", it) }
        parts.firstOrNull { it.name == "file" }?.let { customer.addProperty("customer_ktp_image", Base64.getEncoder().encodeToString(it.bytes)) }
        val addresses = customer["customer_address"].asJsonArray
        form["address_list"]?.asJsonArray?.forEach { sent ->
            addresses.add(sent.asJsonObject.deepCopy().apply {
                addProperty("address_line_no", addresses.size().toString())
                addProperty("active_flag", "Y")
            })
        }
        return null
    }

    /** Sets each sent address line active ("Y") or not ("T"); the last active address stays active. */
    private fun addressStatus(request: Request): Any? {
        val body = request.json
        val customer = store.customers[body["customer_no"]?.asString]
            ?: throw ApiError(404, "ERR-03-001", "Pelanggan tidak ditemukan", "No such customer")
        val addresses = customer["customer_address"].asJsonArray.map { it.asJsonObject }
        body["address_list"].asJsonArray.map { it.asJsonObject }.forEach { status ->
            val line = addresses.firstOrNull { it["address_line_no"].asString == status["address_line_no"]?.asString }
                ?: throw ApiError(404, "ERR-03-005", "Alamat tidak ditemukan", "No such address")
            val flag = status["active_flag"].asString
            if (flag !in setOf("Y", "T")) throw ApiError(400, "ERR-03-006", "Status alamat tidak dikenal", "Unknown address status")
            if (flag == "T" && addresses.none { it !== line && it["active_flag"].asString == "Y" }) {
                throw ApiError(409, "ERR-03-007", "Minimal satu alamat harus aktif", "At least one address must stay active")
            }
            line.addProperty("active_flag", flag)
        }
        return null
    }

    /** The new address waits for its verification link; until it is opened the old one stays. */
    private fun changeEmail(request: Request): Any? {
        val user = user(request.json["username"]?.asString)
        val email = request.json["email"]?.asString.orEmpty()
        if (!email.contains('@') || store.userByEmail(email) != null) {
            throw ApiError(409, "ERR-01-012", "Email tidak dapat digunakan", "E-mail cannot be used")
        }
        pendingEmails[user["username"].asString] = email
        sendVerification(user, email)
        return null
    }

    private fun changePassword(request: Request): Any? {
        val body = request.json
        val user = user(body["username"]?.asString)
        if (Passwords.decrypt(body["password"]?.asString, Passwords.CHANGE_PASSWORD_KEY) != user["password"].asString) {
            throw ApiError(400, "ERR-01-013", "Kata sandi lama salah", "Wrong old password")
        }
        user.addProperty("password", Passwords.decrypt(body["new_password"]?.asString, Passwords.CHANGE_PASSWORD_KEY))
        return null
    }
}
