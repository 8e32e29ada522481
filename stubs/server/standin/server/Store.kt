package standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader

/**
 * The server's data: the seed file's users and customers, and what the app's requests change.
 * Users keep their password in plain text (this is seed data for a stand-in).
 */
class Store(seed: JsonObject) {

    /** A mail the server "sent": kept here and printed, since no mail leaves this machine. */
    data class Mail(val to: String, val subject: String, val link: String)

    var appVersion: String = seed["app_version"].asString
    val help: List<JsonObject> = seed["help"].asJsonArray.map { it.asJsonObject }
    val terms: List<JsonObject> = seed["terms"].asJsonArray.map { it.asJsonObject }
    val users: MutableList<JsonObject> = seed["users"].asJsonArray.map { it.asJsonObject }.toMutableList()
    val customers: MutableMap<String, JsonObject> =
        seed["customers"].asJsonArray.map { it.asJsonObject }.associateBy { it["customer_no"].asString }.toMutableMap()
    val outbox = mutableListOf<Mail>()

    /** The document images sent with each new customer's registration, by part name (ktp, npwp, sia, sipa). */
    val documents = mutableMapOf<String, Map<String, ByteArray>>()
    val areas: JsonObject = seed["areas"].asJsonObject
    val categories: List<JsonObject> = seed["categories"].asJsonArray.map { it.asJsonObject }
    val products: List<JsonObject> = seed["products"].asJsonArray.map { it.asJsonObject }
    val banners: List<JsonObject> = seed["banners"].asJsonArray.map { it.asJsonObject }
    val todayPromos: List<JsonObject> = seed["today_promos"].asJsonArray.map { it.asJsonObject }
    val paymentGroups: List<JsonObject> = seed["payment_groups"].asJsonArray.map { it.asJsonObject }
    private val tradeDiscounts: JsonObject = seed["trade_discount_pct"].asJsonObject
    val pointMultiplyValue: Int = seed["points"].asJsonObject["multiply_value"].asInt
    val minRedeem: Int = seed["points"].asJsonObject["min_redeem"].asInt
    val redeemTerms: String = seed["points"].asJsonObject["terms"].asString
    val csEmail: String = seed["points"].asJsonObject["cs_email"].asString
    val csPhone: String = seed["points"].asJsonObject["cs_phone"].asString
    val banks: List<JsonObject> = seed["banks"].asJsonArray.map { it.asJsonObject }
    val redeems: MutableList<JsonObject> = seed["redeems"].asJsonArray.map { it.asJsonObject }.toMutableList()
    val pendingCarts = mutableMapOf<String, JsonObject>()
    val salesOrders: MutableList<JsonObject> = seed["sales_orders"].asJsonArray.map { it.asJsonObject }.toMutableList()
    val invoices: List<JsonObject> = seed["invoices"].asJsonArray.map { it.asJsonObject }
    val bills = mutableListOf<JsonObject>()

    /** The trade discount of the customer's price list, in percent. */
    fun tradeDiscountPct(customer: JsonObject) = tradeDiscounts[customer["price_list"]?.asString]?.asDouble ?: 0.0

    fun user(username: String?) = users.firstOrNull { it["username"].asString == username }

    fun userByEmail(email: String?) = users.firstOrNull { it["email"].asString.equals(email, ignoreCase = true) }

    /** Whether some address of the customer holds a SIPA (pharmacist) licence number. */
    fun hasSipa(customer: JsonObject) = customer["customer_address"].asJsonArray.any {
        it.asJsonObject["customer_sipa_no"]?.takeIf { no -> !no.isJsonNull }?.asString?.isNotBlank() == true
    }

    fun send(to: String, subject: String, link: String) {
        outbox.add(Mail(to, subject, link))
        println("Stand-in mail to $to: $subject $link")
    }

    /** The login answer: the user's public fields and its customer. */
    fun loginData(user: JsonObject): JsonObject = JsonObject().apply {
        user.entrySet().filter { it.key != "password" }.forEach { add(it.key, it.value) }
        add("customer_data", customers[user["customer_no"].asString] ?: JsonObject().apply { add("customer_address", JsonArray()) })
    }

    companion object {
        fun seeded() = Store(
            JsonParser.parseReader(InputStreamReader(Store::class.java.getResourceAsStream("seed.json")!!, Charsets.UTF_8)).asJsonObject
        )
    }
}
