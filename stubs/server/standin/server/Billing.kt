package standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Sales-order lists and cancelling, invoices, bills that pay them, and paid invoices. */
class Billing(private val store: Store, private val baseUrl: () -> String) {

    fun register(routes: MutableMap<String, (Request) -> Any?>) {
        routes["GET order/get-sales-order"] = ::salesOrders
        routes["POST order/cancel-sales-order"] = ::cancelSalesOrder
        routes["GET bill/get-customer-bill"] = { request -> unpaidInvoices(request.query["customer_no"]) }
        routes["GET bill/get-customer-bill-payment"] = { request ->
            Catalogue.dataResponse(store.bills.filter {
                it["customer_no"].asString == request.query["customer_no"] &&
                    (request.query["category"] == null || it["bill_status"].asString == request.query["category"])
            }.reversed(), 1)
        }
        routes["POST bill/pay-customer-bill"] = ::payBill
        routes["GET bill/cancel-customer-bill"] = { request -> cancelBill(request.query["bill_id"]) }
        routes["POST bill/get-paid-customer-invoice"] = ::paidInvoices
        routes["POST bill/get-customer-bill-payment-history"] = { request ->
            invoice(request.json["invoice_number"]?.asString)["payments"].asJsonArray
        }
    }

    private fun customerOf(username: String?) = store.user(username)?.get("customer_no")?.asString
        ?: throw ApiError(404, "ERR-01-004", "Pengguna tidak ditemukan", "No such user")

    private fun salesOrders(request: Request): JsonObject {
        val customerNo = customerOf(request.query["username"])
        val orders = store.salesOrders.filter {
            it["customer_id"].asString == customerNo &&
                (request.query["status"] == null || it["order_status"].asString == request.query["status"]) &&
                (request.query["so_id"] == null || it["so_id"].asString == request.query["so_id"])
        }.sortedByDescending { it["so_date"].asString }
        return Catalogue.dataResponse(orders, 1)
    }

    /** A CBD order may be cancelled while waiting for payment, another one while in progress. */
    private fun cancelSalesOrder(request: Request): Any? {
        val customerNo = customerOf(request.json["username"]?.asString)
        val order = store.salesOrders.firstOrNull {
            it["customer_id"].asString == customerNo && it["transaction_number"].asString == request.json["transaction_number"]?.asString
        } ?: throw ApiError(404, "ERR-04-004", "Pesanan tidak ditemukan", "No such order")
        val status = order["order_status"].asString
        val cbd = order["payment_method"].asString == "CBD"
        if (!(cbd && status == "WAITING PAYMENT" || !cbd && status == "ONPROGRESS")) {
            throw ApiError(409, "ERR-04-005", "Pesanan tidak dapat dibatalkan", "The order cannot be cancelled")
        }
        order.addProperty("order_status", "CANCELLED")
        val customer = store.customers.getValue(customerNo)
        customer.addProperty("points", customer["points"].asInt + order["points_value"].asInt)
        return null
    }

    private fun invoice(number: String?) = store.invoices.firstOrNull { it["invoice_number"].asString == number }
        ?: throw ApiError(404, "ERR-05-001", "Faktur tidak ditemukan", "No such invoice")

    private fun paid(invoice: JsonObject) = invoice["payments"].asJsonArray.sumOf { it.asJsonObject["payment_doc_value"].asDouble }

    private fun unpaidInvoices(customerNo: String?): JsonObject {
        val customer = store.customers[customerNo] ?: throw ApiError(404, "ERR-03-001", "Pelanggan tidak ditemukan", "No such customer")
        val unpaid = store.invoices.filter { it["customer_no"].asString == customerNo && paid(it) < it["invoice_value"].asDouble }
        val remaining = unpaid.sumOf { it["invoice_value"].asDouble - paid(it) }
        return JsonObject().apply {
            addProperty("customer_no", customerNo)
            addProperty("total_remaining_invoice_cust", remaining.toString())
            addProperty("remaining_cust_credit_limit", ((customer["credit_limit"]?.asDouble ?: 0.0) - remaining).toString())
            add("invoice_list", JsonArray().apply {
                unpaid.forEach { invoice ->
                    add(JsonObject().apply {
                        listOf("invoice_number", "invoice_code", "invoice_date", "invoice_due_date", "order_number", "branch_code").forEach { add(it, invoice[it]) }
                        addProperty("invoice_value", invoice["invoice_value"].asDouble.toString())
                        addProperty("total_payment_invoice", paid(invoice).toString())
                    })
                }
            })
        }
    }

    /** A bill for the amounts chosen: each above 0 and within what remains unpaid and unbilled. */
    private fun payBill(request: Request): JsonObject {
        val body = request.json
        val customer = store.customers[body["customer_no"]?.asString] ?: throw ApiError(404, "ERR-03-001", "Pelanggan tidak ditemukan", "No such customer")
        val lines = body["bill_detail"].asJsonArray.map { it.asJsonObject }
        lines.forEach { line ->
            val invoice = invoice(line["invoice_number"]?.asString)
            val billed = store.bills.filter { it["bill_status"].asString == "WAITING PAYMENT" }.flatMap { it["bill_detail"].asJsonArray }
                .map { it.asJsonObject }.filter { it["invoice_number"].asString == invoice["invoice_number"].asString }.sumOf { it["payment_value"].asDouble }
            val amount = line["payment_value"].asDouble
            if (invoice["customer_no"] != customer["customer_no"] || amount <= 0 || amount > invoice["invoice_value"].asDouble - paid(invoice) - billed + 0.005) {
                throw ApiError(400, "ERR-05-002", "Nilai pembayaran tidak valid", "Invalid payment amount")
            }
        }
        val total = lines.sumOf { it["payment_value"].asDouble }
        val points = body["points_value"]?.asInt ?: 0
        if (points < 0 || points > customer["points"].asInt || points > total) {
            throw ApiError(400, "ERR-04-002", "Poin tidak dapat digunakan", "Points cannot be used")
        }
        customer.addProperty("points", customer["points"].asInt - points)
        val billId = "BILL-%05d".format(store.bills.size + 1)
        val bill = JsonObject().apply {
            addProperty("bill_id", billId)
            add("username", body["username"])
            add("customer_no", customer["customer_no"])
            addProperty("bill_date", LocalDate.now().toString())
            addProperty("bill_status", "WAITING PAYMENT")
            addProperty("bill_value", total)
            addProperty("points_value", points.toDouble())
            add("bill_detail", JsonArray().apply {
                lines.forEachIndexed { index, line ->
                    add(line.deepCopy().apply {
                        addProperty("bill_detail_id", (index + 1).toString())
                        addProperty("bill_id", billId)
                        addProperty("invoice_date", LocalDate.parse(line["invoice_date"].asString, DateTimeFormatter.BASIC_ISO_DATE).toString())
                    })
                }
            })
        }
        store.bills.add(bill)
        if (total - points > 0) bill.addProperty("transaction_link", baseUrl() + "pay/" + billId) else settle(bill)
        return body.deepCopy().apply {
            addProperty("bill_id", billId)
            add("transaction_link", bill["transaction_link"])
        }
    }

    /** Records the bill's amounts as payments of its invoices. */
    fun settle(bill: JsonObject) {
        bill.addProperty("bill_status", "PAID")
        val today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)
        bill["bill_detail"].asJsonArray.map { it.asJsonObject }.forEach { line ->
            invoice(line["invoice_number"].asString)["payments"].asJsonArray.add(JsonObject().apply {
                addProperty("payment_doc_no", "PAY-" + bill["bill_id"].asString + "-" + line["bill_detail_id"].asString)
                addProperty("payment_doc_date", today)
                add("payment_doc_value", line["payment_value"])
            })
        }
    }

    private fun cancelBill(billId: String?): Any? {
        val bill = store.bills.firstOrNull { it["bill_id"].asString == billId }
            ?: throw ApiError(404, "ERR-05-003", "Tagihan tidak ditemukan", "No such bill")
        if (bill["bill_status"].asString != "WAITING PAYMENT") {
            throw ApiError(409, "ERR-05-004", "Tagihan tidak dapat dibatalkan", "The bill cannot be cancelled")
        }
        bill.addProperty("bill_status", "CANCELLED")
        val customer = store.customers.getValue(bill["customer_no"].asString)
        customer.addProperty("points", customer["points"].asInt + bill["points_value"].asDouble.toInt())
        return null
    }

    private fun paidInvoices(request: Request): JsonArray {
        val body = request.json
        val start = body["start_date"].asString
        val end = body["end_date"].asString
        return JsonArray().apply {
            // Fully paid invoices whose settlement (last payment) falls in the range.
            store.invoices.filter {
                it["customer_no"].asString == body["customer_id"]?.asString && paid(it) >= it["invoice_value"].asDouble &&
                    it["payments"].asJsonArray.maxOf { p -> p.asJsonObject["payment_doc_date"].asString } in start..end
            }.forEach { invoice ->
                val value = invoice["invoice_value"].asDouble
                add(JsonObject().apply {
                    add("invoice_number", invoice["invoice_number"])
                    add("invoice_date", invoice["invoice_date"])
                    addProperty("dpp_value", Math.round(value / 1.11 * 100) / 100.0)
                    addProperty("ppn_value", Math.round((value - value / 1.11) * 100) / 100.0)
                    addProperty("transaction_value", value)
                    add("order_number", invoice["order_number"])
                    add("payment_list", invoice["payments"])
                })
            }
        }
    }
}
