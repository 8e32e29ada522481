package standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** The bank list, and redeeming a customer's points to a bank account: the requests and their status. */
class Points(private val store: Store) {

    fun register(routes: MutableMap<String, (Request) -> Any?>) {
        routes["GET bank/get-bank"] = { JsonObject().apply { add("data", JsonArray().apply { store.banks.forEach { add(it) } }) } }
        routes["POST redeem-point/create-redeem-point"] = { request -> redeem(request.json) }
        routes["POST redeem-point/get-redeem-status"] = { request -> redeemStatus(request.json["customer_id"]?.asString) }
    }

    /** A valid request takes its points off the balance and waits as "REQUEST"; a refused one is answered 2xx with its reason. */
    private fun redeem(body: JsonObject): Any? {
        val customer = store.customers[body["customer_id"]?.asString] ?: throw ApiError(200, "ERR-03-001", "Pelanggan tidak ditemukan", "No such customer")
        val point = body["point"].asInt
        val nominal = body["nominal"].asInt
        val bank = store.banks.firstOrNull { it["bank_code"].asString == body["bank_id"]?.asString }
        when {
            point <= 0 || point > customer["points"].asInt ->
                throw ApiError(200, "ERR-06-001", "Poin tidak mencukupi", "Not enough points")
            nominal != point * store.pointMultiplyValue || nominal < store.minRedeem ->
                throw ApiError(200, "ERR-06-002", "Nominal redeem tidak valid", "Invalid redeem amount")
            bank == null || !body["no_rek"].asString.matches(Regex("\\d{10,20}")) ->
                throw ApiError(200, "ERR-06-003", "Rekening tujuan tidak valid", "Invalid bank account")
        }
        customer.addProperty("points", customer["points"].asInt - point)
        store.redeems.add(JsonObject().apply {
            listOf("id_redeem", "date", "point", "nominal", "bank_id", "nama_rek", "no_rek", "no_tlp", "is_active_wa")
                .forEach { addProperty(it, body[it].asString) }
            add("customer_id", customer["customer_no"])
            addProperty("status", "REQUEST")
        })
        return null
    }

    private fun redeemStatus(customerNo: String?) = JsonObject().apply {
        add("data", JsonArray().apply {
            store.redeems.filter { it["customer_id"].asString == customerNo }.reversed().forEach { redeem ->
                add(redeem.deepCopy().apply {
                    add("bank_name", store.banks.first { it["bank_code"] == redeem["bank_id"] }["bank_name"])
                    addProperty("csEmail", store.csEmail)
                    addProperty("csTlp", store.csPhone)
                    addProperty("trimConditions", store.redeemTerms)
                })
            }
        })
    }
}
