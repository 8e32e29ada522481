// Stand-in for the app's backend API, which cannot be had here: a small HTTP server on loopback
// that answers the endpoints the app calls, from an in-memory store loaded from seed.json.
package standin.server

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** A business error: answered with [status] and the envelope carrying [code] and the messages. */
class ApiError(val status: Int, val code: String, val messageId: String, val messageEn: String) : Exception(messageEn)

/** What a handler sees of a request. */
class Request(val method: String, val endpoint: String, val query: Map<String, String>, val body: ByteArray, val contentType: String?) {
    val json: JsonObject by lazy { JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject }
}

class StandInServer(store: Store = Store.seeded()) {

    /** The data answered from; [reset] replaces it. */
    @Volatile
    var store: Store = store
        private set

    private val http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val gson = Gson()
    private val tokens = mutableMapOf<String, Token>()
    private val routes = mutableMapOf<String, (Request) -> Any?>()
    private lateinit var orders: Orders
    private lateinit var accounts: Accounts

    /** The signed requests answered, as "METHOD name" and "?query" if any, oldest first. */
    val requests: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    /**
     * Services answered with 503 while listed, as "METHOD name", to try the app's failure paths.
     * "POST get-token" answers with no body, as a gateway in front of a token service that is down.
     */
    val unavailable: MutableSet<String> = java.util.Collections.synchronizedSet(mutableSetOf())

    /** Number of tokens issued, so a client's token reuse can be checked. */
    @Volatile
    var tokensIssued = 0
        private set

    class Token(val accessToken: String, val apiKey: String, val expiresAt: Long)

    val baseUrl: String
        get() = "http://${http.address.address.hostAddress}:${http.address.port}/digital-service/"

    init {
        serve(store)
        http.createContext("/") { exchange -> handle(exchange) }
    }

    private fun serve(store: Store) {
        accounts = Accounts(store).also { it.register(routes) }
        val catalogue = Catalogue(store).also { it.register(routes) }
        orders = Orders(store, catalogue) { baseUrl }.also { it.register(routes) }
        orders.billing = Billing(store) { baseUrl }.also { it.register(routes) }
        Points(store).register(routes)
        Content(store).register(routes)
    }

    /**
     * Starts over from the seed data, with every service available and no requests logged; issued
     * tokens stay valid.
     */
    fun reset() = synchronized(routes) {
        store = Store.seeded()
        serve(store)
        unavailable.clear()
        requests.clear()
    }

    fun start(): StandInServer = apply { http.start() }

    fun stop() = http.stop(0)

    private fun handle(exchange: HttpExchange) {
        val (status, envelope) = try {
            val path = exchange.requestURI.rawPath
            val prefix = listOf("/digital-service/", "/mnj-digital-service-postgre/").firstOrNull { path.startsWith(it) }
                ?: throw ApiError(404, "ERR-99-404", "Alamat tidak dikenal", "Unknown path")
            val name = path.removePrefix(prefix)
            val body = exchange.requestBody.readBytes()
            if (name.startsWith("pay/") || name == "mnj-digital/payment/finish" || name == "user/verify") {
                val query = parseQuery(exchange.requestURI.rawQuery)
                val page = synchronized(store) {
                    when {
                        name.startsWith("pay/") -> orders.paymentPage(name.removePrefix("pay/"))
                        name == "user/verify" -> accounts.verify(query["token"])
                        else -> orders.finishPayment(query)
                    }
                }
                val bytes = page.toByteArray(Charsets.UTF_8)
                exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
                return
            }
            if (name == "get-token" && "POST get-token" in unavailable) {
                exchange.sendResponseHeaders(503, -1)
                exchange.close()
                return
            }
            if (name == "get-token") {
                200 to success(issueToken(String(body, Charsets.UTF_8)))
            } else {
                val rawQuery = exchange.requestURI.rawQuery
                val endpoint = path.removePrefix("/mnj-digital-service-postgre/") + if (rawQuery.isNullOrEmpty()) "" else "?$rawQuery"
                val request = Request(exchange.requestMethod, name, parseQuery(rawQuery), body, exchange.requestHeaders.getFirst("Content-Type"))
                checkSignature(exchange, request, endpoint)
                requests.add("${request.method} $name" + if (rawQuery.isNullOrEmpty()) "" else "?$rawQuery")
                if ("${request.method} $name" in unavailable) {
                    throw ApiError(503, "ERR-99-503", "Layanan sedang tidak tersedia", "Service unavailable")
                }
                val route = synchronized(routes) { routes["${request.method} $name"] ?: routes["${request.method} ${name.substringBeforeLast('/')}/*"] }
                    ?: throw ApiError(404, "ERR-99-404", "Layanan tidak ditemukan", "No such service")
                200 to success(synchronized(store) { route(request) })
            }
        } catch (e: ApiError) {
            e.status to envelope(e.code, e.messageId, e.messageEn, null)
        } catch (e: Exception) {
            400 to envelope("ERR-99-400", "Permintaan tidak valid", e.toString(), null)
        }
        val bytes = gson.toJson(envelope).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun success(output: Any?) = envelope("ERR-00-000", "Berhasil", "Success", output)

    private fun envelope(code: String, messageId: String, messageEn: String, output: Any?): JsonObject {
        val errorSchema = JsonObject().apply {
            addProperty("error_code", code)
            addProperty("error_message_indonesian", messageId)
            addProperty("error_message_english", messageEn)
        }
        return JsonObject().apply {
            add("error_schema", errorSchema)
            add("output_schema", output as? JsonElement ?: gson.toJsonTree(output))
        }
    }

    private fun issueToken(form: String): JsonObject {
        if (parseQuery(form)["grant_type"] != "client_credentials") {
            throw ApiError(400, "ERR-99-400", "grant_type tidak didukung", "Unsupported grant_type")
        }
        val token = Token(UUID.randomUUID().toString(), UUID.randomUUID().toString(), System.currentTimeMillis() + TOKEN_LIFETIME_S * 1000)
        synchronized(tokens) {
            tokens[token.accessToken] = token
            tokensIssued++
        }
        return JsonObject().apply {
            addProperty("access_token", token.accessToken)
            addProperty("token_type", "Bearer")
            addProperty("expires_in", TOKEN_LIFETIME_S.toString())
            addProperty("scope", "resource.READ resource.WRITE")
            addProperty("grant_type", "client_credentials")
            addProperty("api_key", token.apiKey)
        }
    }

    /** Recomputes the client's signature: HMAC-SHA256(apiKey, method;endpoint;token;bodyHash;timestamp). */
    private fun checkSignature(exchange: HttpExchange, request: Request, endpoint: String) {
        val headers = exchange.requestHeaders
        val accessToken = headers.getFirst("Authorization")?.substringAfter(' ')
        val token = synchronized(tokens) { tokens[accessToken] }
        val timestamp = headers.getFirst("Timestamp")
        if (token == null || token.expiresAt < System.currentTimeMillis() || headers.getFirst("Key") != token.apiKey || timestamp == null) {
            throw ApiError(401, "ERR-99-401", "Sesi tidak valid", "Invalid or expired token")
        }
        val signedBody = if (request.contentType?.startsWith("multipart/") == true) Multipart.part(request, "json") ?: ByteArray(0) else request.body
        val canonical = String(signedBody, Charsets.UTF_8).replace(" ", "").replace("\\s+", "")
        val bodyHash = hex(MessageDigest.getInstance("SHA-256").digest(canonical.toByteArray(Charsets.UTF_8)))
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(token.apiKey.toByteArray(Charsets.UTF_8), "HmacSHA256")) }
        val expected = hex(mac.doFinal("${request.method};$endpoint;${token.accessToken};$bodyHash;$timestamp".toByteArray(Charsets.UTF_8)))
        if (!expected.equals(headers.getFirst("Signature"), ignoreCase = true)) {
            throw ApiError(401, "ERR-99-402", "Tanda tangan permintaan tidak valid", "Invalid signature")
        }
    }

    companion object {
        const val TOKEN_LIFETIME_S = 3600

        private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

        fun parseQuery(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }

        /** Runs the server on its own until the process is stopped; prints its base URL. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StandInServer().start()
            println("Stand-in server: ${server.baseUrl}")
        }
    }
}
