package standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate

/** Categories, products with the customer's prices, banners and today's promos. */
class Catalogue(private val store: Store) {

    fun register(routes: MutableMap<String, (Request) -> Any?>) {
        routes["GET product/get-product-category"] = { dataResponse(store.categories, 1) }
        routes["GET product/get-product"] = { request ->
            listing(request) { product ->
                val category = request.query["category"].orEmpty()
                category.isEmpty() || product["category"].asString == category
            }
        }
        routes["GET product/get-product-by-group"] = { request ->
            listing(request) { product -> product["groups"]?.asJsonArray?.any { it.asString == request.query["group"] } == true }
        }
        routes["GET product/get-product-details/*"] = { request -> detail(request) }
        routes["GET banner/get-banner"] = { dataResponse(store.banners, 1) }
        routes["GET product/get-promo-list"] = { request -> todayPromos(request.query["customer_no"]) }
    }

    private fun listing(request: Request, filter: (JsonObject) -> Boolean): JsonObject {
        val page = request.query["page"]?.toIntOrNull() ?: 1
        val size = request.query["size"]?.toIntOrNull() ?: 20
        val search = request.query["search"].orEmpty()
        val matching = store.products
            .filter { it["product_name"].asString.contains(search, ignoreCase = true) && filter(it) }
            .sortedBy { it["product_id"].asString }
        // No match is answered as "not found" with no list, which the app shows as its empty state.
        if (matching.isEmpty()) throw ApiError(200, "ERR-02-002", "Produk tidak ditemukan", "No product found")
        val pageItems = matching.drop((page - 1) * size).take(size).map { product ->
            JsonObject().apply {
                add("product_id", product["product_id"])
                add("product_name", product["product_name"])
                addProperty("product_price", price(product, request.query["customer_no"]))
                addProperty("product_main_image", "")
                add("product_promo_information", product["promos"] ?: JsonArray())
            }
        }
        return dataResponse(pageItems, page, matching.size)
    }

    private fun detail(request: Request): JsonObject {
        val id = request.endpoint.substringAfterLast('/')
        val product = store.products.firstOrNull { it["product_id"].asString == id }
            ?: throw ApiError(404, "ERR-02-001", "Produk tidak ditemukan", "No such product")
        val units = product["units"].asJsonArray.map { it.asString }
        val perUnit = product["per_base_unit"].asJsonArray.map { it.asString }
        return JsonObject().apply {
            add("product_id", product["product_id"])
            add("product_name", product["product_name"])
            addProperty("product_price", price(product, request.query["customer_no"]))
            addProperty("product_main_image", "")
            addProperty("product_uom1_name", units[0])
            addProperty("product_uom2_name", units[1])
            addProperty("product_uom3_name", units[2])
            addProperty("uom1_to_uom3_qty", perUnit[0])
            addProperty("uom2_to_uom3_qty", perUnit[1])
            add("uom_minimal_order", product["minimal_order"] ?: product["units"].asJsonArray[2])
            add("product_images", JsonArray().apply { add("") })
            add("product_description_indonesian", product["description"])
            add("product_description_english", product["description"])
            add("product_promo_information", product["promos"] ?: JsonArray())
        }
    }

    /**
     * The price per base unit on the customer's price list (guests: the general list). Medical
     * products cost "0", i.e. cannot be ordered, for a customer without a SIPA licence.
     */
    fun priceOf(product: JsonObject, customerNo: String?): Double {
        val customer = store.customers[customerNo]
        val prices = product["prices"].asJsonObject
        if (product["medical"]?.asBoolean == true && customer != null && !store.hasSipa(customer)) return 0.0
        return (prices[customer?.get("price_list")?.asString] ?: prices["UMUM"]).asDouble
    }

    private fun price(product: JsonObject, customerNo: String?) = priceOf(product, customerNo).toLong().toString()

    private fun todayPromos(customerNo: String?): JsonObject {
        val today = LocalDate.now().toString()
        val promos = store.todayPromos.filter {
            it["valid_from"].asString <= today && today <= it["valid_to"].asString &&
                (it["customers"] == null || it["customers"].asJsonArray.any { c -> c.asString == customerNo })
        }.map { promo -> JsonObject().apply { promo.entrySet().filter { it.key in PROMO_KEYS }.forEach { add(it.key, it.value) } } }
        return dataResponse(promos, 1)
    }

    companion object {
        private val PROMO_KEYS = setOf(
            "group_promo_type", "group_product_code", "group_name", "group_image_link", "product_id", "product_name", "product_image_link"
        )

        fun dataResponse(items: List<JsonObject>, draw: Int, totalRow: Int = items.size) = JsonObject().apply {
            addProperty("total_row", totalRow)
            add("data", JsonArray().apply { items.forEach { add(it) } })
            addProperty("filtered_row", items.size)
            addProperty("draw", draw)
        }
    }
}
