package standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Payment methods, cart pricing (check-discount, checkout), sales orders and their payment page,
 * and the customer's points.
 */
class Orders(private val store: Store, private val catalogue: Catalogue, private val baseUrl: () -> String) {

    /** Settles the bills their payment page pays. */
    lateinit var billing: Billing

    fun register(routes: MutableMap<String, (Request) -> Any?>) {
        routes["GET payment/get-payment-method"] = { Catalogue.dataResponse(store.paymentGroups, 1) }
        routes["POST order/check-discount"] = { request -> price(request.json) }
        routes["POST order/checkout"] = ::checkout
        routes["POST order/create-sales-order"] = ::createSalesOrder
        routes["GET point/get-points"] = { request -> points(customer(request.query["customer_no"])) }
    }

    private fun customer(customerNo: String?) = store.customers[customerNo]
        ?: throw ApiError(404, "ERR-03-001", "Pelanggan tidak ditemukan", "No such customer")

    /** The payment group a code names, either as a group code or as one of its methods' codes. */
    private fun group(vararg codes: String?): JsonObject = store.paymentGroups.firstOrNull { group ->
        codes.any { code ->
            group["payment_method_group_code"].asString == code ||
                group["payment_method"].asJsonArray.any { it.asJsonObject["payment_method_code"].asString == code }
        }
    } ?: throw ApiError(400, "ERR-03-004", "Metode pembayaran tidak dikenal", "Unknown payment method")

    private fun money(value: Double) = Math.round(value * 100) / 100.0

    /** Prices the requested lines for the customer: stock allocated, then the discount cascade. */
    private fun price(body: JsonObject, cashDiscountPct: Double = 0.0): JsonObject {
        val customer = customer(body["customer_no"]?.asString)
        val tdPct = store.tradeDiscountPct(customer)
        val details = JsonArray()
        val previous = JsonArray()
        var bruto = 0.0
        var ed = 0.0
        var td = 0.0
        var cd = 0.0
        body["products"].asJsonArray.map { it.asJsonObject }.forEachIndexed { index, line ->
            val product = store.products.firstOrNull { it["product_id"].asString == line["product_id"].asString }
                ?: throw ApiError(404, "ERR-02-001", "Produk tidak ditemukan", "No such product")
            val unitPrice = catalogue.priceOf(product, customer["customer_no"].asString)
            val requested = line["product_qty"].asInt
            val qty = if (unitPrice == 0.0) 0 else minOf(requested, product["stock"]?.asInt ?: requested)
            val productDetails = productDetails(product)
            previous.add(JsonObject().apply {
                add("product_line_no", line["product_line_no"])
                add("product_id", product["product_id"])
                addProperty("product_qty", qty)
                add("product_uom", line["product_uom"])
                add("product_price", line["product_price"])
                add("product_details", productDetails)
            })
            if (qty == 0) return@forEachIndexed
            val lineBruto = money(unitPrice * qty)
            val edPct = product["promo_discount"]?.asJsonObject?.takeIf { qty >= it["min_qty"].asInt }?.get("pct")?.asDouble ?: 0.0
            val lineEd = money(lineBruto * edPct / 100)
            val lineTd = money((lineBruto - lineEd) * tdPct / 100)
            val lineCd = money((lineBruto - lineEd - lineTd) * cashDiscountPct / 100)
            val netto = money(lineBruto - lineEd - lineTd - lineCd)
            bruto += lineBruto; ed += lineEd; td += lineTd; cd += lineCd
            details.add(JsonObject().apply {
                addProperty("line_num", index + 1)
                add("product_id", product["product_id"])
                addProperty("qty", qty)
                add("uom", line["product_uom"])
                addProperty("flag_price_exc", "Y")
                addProperty("unit_price", unitPrice)
                addProperty("bruto_value", lineBruto)
                addProperty("ed_qty", 0)
                addProperty("ed_value", lineEd)
                addProperty("after_ed_value", lineBruto - lineEd)
                addProperty("after_ed_qty", qty)
                addProperty("ed2_value", 0.0)
                addProperty("after_ed2_value", lineBruto - lineEd)
                addProperty("td_pct", tdPct)
                addProperty("td_value", lineTd)
                addProperty("after_td_value", lineBruto - lineEd - lineTd)
                addProperty("cd_pct", cashDiscountPct)
                addProperty("cd_value", lineCd)
                addProperty("after_cd_value", netto)
                addProperty("sd1_pct", 0.0)
                addProperty("sd1_value", 0.0)
                addProperty("after_sd1_value", netto)
                addProperty("sd2_pct", 0.0)
                addProperty("sd2_value", 0.0)
                addProperty("after_sd2_value", netto)
                addProperty("netto_value", netto)
                add("product_details", productDetails)
            })
        }
        val netto = money(bruto - ed - td - cd)
        val ppn = money(netto * 0.11)
        return JsonObject().apply {
            add("customer_id", customer["customer_no"])
            addProperty("cart_date", now())
            addProperty("np_bruto_value", money(bruto))
            addProperty("np_ed_value", money(ed))
            addProperty("np_td_value", money(td))
            addProperty("np_cd_value", money(cd))
            addProperty("np_sd1_value", 0.0)
            addProperty("np_sd2_value", 0.0)
            addProperty("np_netto_value", netto)
            addProperty("np_ppn_value", ppn)
            addProperty("transaction_value", money(netto + ppn))
            add("cart_detail_list", details)
            add("previous_product_list", previous)
        }
    }

    private fun productDetails(product: JsonObject) = JsonObject().apply {
        val units = product["units"].asJsonArray
        add("product_id", product["product_id"])
        add("product_name", product["product_name"])
        addProperty("product_main_image", "")
        add("product_uom1_name", units[0])
        add("product_uom2_name", units[1])
        add("product_uom3_name", units[2])
        add("uom1_to_uom3_qty", product["per_base_unit"].asJsonArray[0])
        add("uom2_to_uom3_qty", product["per_base_unit"].asJsonArray[1])
        add("product_description_indonesian", product["description"])
        add("product_description_english", product["description"])
    }

    /** Prices the cart with the chosen payment group and keeps it as the customer's pending cart. */
    private fun checkout(request: Request): JsonObject {
        val body = request.json
        val customer = customer(body["customer_no"]?.asString)
        val group = group(body["payment_method_group_name"]?.asString, body["payment_method_code"]?.asString)
        val address = customer["customer_address"].asJsonArray.map { it.asJsonObject }.let { addresses ->
            addresses.firstOrNull { it["address_line_no"].asString == body["address_line_no"]?.asString && it["active_flag"].asString == "Y" }
                ?: addresses.firstOrNull { it["active_flag"].asString == "Y" }
        } ?: throw ApiError(400, "ERR-03-002", "Alamat pengiriman tidak aktif", "No active delivery address")
        val cashDiscount = if (group["payment_method_group_code"].asString in CASH_GROUPS) CASH_DISCOUNT_PCT else 0.0
        val priced = price(body, cashDiscountPct = cashDiscount)
        if (priced["cart_detail_list"].asJsonArray.size() == 0) {
            throw ApiError(409, "ERR-03-003", "Stok produk tidak tersedia", "No stock for the products")
        }
        store.pendingCarts[customer["customer_no"].asString] = priced.deepCopy().apply {
            addProperty("cart_id", "CART-${System.currentTimeMillis()}")
            add("address_line_no", address["address_line_no"])
            add("npwp_line_no", body["npwp_line_no"])
        }
        return priced
    }

    private fun createSalesOrder(request: Request): JsonObject {
        val body = request.json
        val customer = customer(body["customer_no"]?.asString)
        val customerNo = customer["customer_no"].asString
        val cart = store.pendingCarts[customerNo]
            ?: throw ApiError(409, "ERR-04-001", "Keranjang belum di-checkout", "Nothing checked out")
        val group = group(body["payment_method"]?.asString, body["top_code"]?.asString)
        val groupCode = group["payment_method_group_code"].asString
        val method = group["payment_method"].asJsonArray.map { it.asJsonObject }
            .firstOrNull { it["payment_method_code"].asString == body["top_code"]?.asString || it["payment_method_code"].asString == body["payment_method"]?.asString }
            ?: group["payment_method"].asJsonArray[0].asJsonObject
        val total = cart["transaction_value"].asDouble
        val points = body["points_value"]?.asInt ?: 0
        if (points < 0 || points > customer["points"].asInt || points > total || (points > 0 && groupCode != "CBD")) {
            throw ApiError(400, "ERR-04-002", "Poin tidak dapat digunakan", "Points cannot be used")
        }
        customer.addProperty("points", customer["points"].asInt - points)
        cart["cart_detail_list"].asJsonArray.forEach { line ->
            val product = store.products.first { it["product_id"].asString == line.asJsonObject["product_id"].asString }
            product["stock"]?.let { product.addProperty("stock", it.asInt - line.asJsonObject["qty"].asInt) }
        }
        store.pendingCarts.remove(customerNo)
        val number = store.salesOrders.size + 1
        val soId = "SO-%05d".format(number)
        val payOnline = groupCode == "CBD" && total - points > 0
        val order = cart.deepCopy().apply {
            remove("cart_detail_list")
            remove("previous_product_list")
            remove("cart_date")
            addProperty("so_id", soId)
            addProperty("transaction_number", "TRX-%05d".format(number))
            addProperty("so_date", now())
            addProperty("payment_method", groupCode)
            add("top_code", method["payment_method_code"])
            add("notes", body["notes"])
            add("created_by", body["username"])
            addProperty("points_value", points)
            addProperty("order_status", if (payOnline) "WAITING PAYMENT" else "ONPROGRESS")
            if (payOnline) addProperty("transaction_link", baseUrl() + "pay/" + soId)
            add("order_detail", cart["cart_detail_list"])
        }
        store.salesOrders.add(order)
        return order
    }

    private fun points(customer: JsonObject) = JsonObject().apply {
        add("customer_no", customer["customer_no"])
        addProperty("mnj_points", customer["points"]?.asInt ?: 0)
        addProperty("point_multiply_value", store.pointMultiplyValue)
        addProperty("min_redeem", store.minRedeem)
        addProperty("trimConditions", store.redeemTerms)
        add("points_history", JsonArray())
    }

    /** The payment page a transaction link opens: "Bayar" finishes the payment, "Batal" leaves it. */
    fun paymentPage(id: String): String {
        val bill = store.bills.firstOrNull { it["bill_id"].asString == id }
        val order = store.salesOrders.firstOrNull { it["so_id"].asString == id }
        val payable = bill?.let { it["bill_value"].asDouble - it["points_value"].asDouble }
            ?: order?.let { it["transaction_value"].asDouble - it["points_value"].asInt }
            ?: throw ApiError(404, "ERR-04-003", "Tagihan tidak ditemukan", "No such payment")
        return "<html><body><h3>Pembayaran ${order?.get("transaction_number")?.asString ?: id}</h3><p>Rp ${"%,.0f".format(payable)}</p>" +
            "<a id=\"pay\" href=\"../mnj-digital/payment/finish?ref=$id&status=success\">Bayar</a> " +
            "<a id=\"cancel\" href=\"../mnj-digital/payment/finish?ref=$id&status=cancel\">Batal</a></body></html>"
    }

    /** Where the payment page leads: a paid order waiting for payment moves on to processing. */
    fun finishPayment(query: Map<String, String>): String {
        store.bills.firstOrNull { it["bill_id"].asString == query["ref"] && it["bill_status"].asString == "WAITING PAYMENT" }
            ?.takeIf { query["status"] == "success" }?.let { billing.settle(it) }
        val order = store.salesOrders.firstOrNull { it["so_id"].asString == query["ref"] }
        if (order != null && query["status"] == "success" && order["order_status"].asString == "WAITING PAYMENT") {
            order.addProperty("order_status", "ONPROGRESS")
        }
        return "<html><body><p>${if (query["status"] == "success") "Pembayaran berhasil" else "Pembayaran dibatalkan"}</p></body></html>"
    }

    companion object {
        private val CASH_GROUPS = setOf("CBD", "TUNAI")
        const val CASH_DISCOUNT_PCT = 1.0

        fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
    }
}
