// Stand-in for the push service's HTTP API (the SDK's api, ping and configuration hosts), which
// can't be had: it registers devices, keeps their tokens, settings and tags, answers the app
// configuration, takes pings, delivery statistics and locations, and serves each device's in-app
// inbox. A plain HTTP/1.1 socket server on the loopback address, which keeps the exact case of
// its header names as the service sends them; point the SDK's custom servers at url(...).
package spnsserver

import org.json.JSONArray
import org.json.JSONObject
import java.io.BufferedInputStream
import java.io.InputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class SpnsServer(
    /** App secret the service knows; requests without a device secret must authenticate with it. */
    private val appSecret: String,
    /** The app configuration answered at configurations/<app secret>/configuration.json. */
    var configuration: JSONObject = JSONObject(),
    /** The port to listen on; 0 takes a free one. */
    port: Int = 0
) : AutoCloseable {

    /** A registered device, as the last synchronization left it. */
    class Device(val secret: String) {
        var token: String? = null
        var pushEnabled = false
        var inAppEnabled = false
        var tags: Set<String> = emptySet()
        var pings = 0
        var location: String? = null
        val deliveries = mutableListOf<JSONObject>()
        val inbox = JSONArray()
    }

    val devices = ConcurrentHashMap<String, Device>()

    /** One request: method, path, headers (lower-case names) and body; and the response headers. */
    private class HttpExchange(val requestMethod: String, val path: String, val requestHeaders: Map<String, String>, val body: String) {
        val responseHeaders = LinkedHashMap<String, String>()
        var code = 500
        var response = ""
    }

    private val server = ServerSocket(port, 50, InetAddress.getLoopbackAddress())

    init {
        Thread {
            while (!server.isClosed) {
                val socket = try { server.accept() } catch (e: Exception) { break }
                Thread { serve(socket) }.apply { isDaemon = true }.start()
            }
        }.apply { isDaemon = true }.start()
    }

    /** The address of one of the hosts, e.g. url("api/"). */
    fun url(path: String) = "http://127.0.0.1:${server.localPort}/$path"

    /** Queues an in-app message for the device's inbox. */
    fun addInboxItem(deviceSecret: String, item: JSONObject) {
        synchronized(devices) { devices.getValue(deviceSecret).inbox.put(item) }
    }

    override fun close() = server.close()

    private fun serve(socket: Socket) = socket.use {
        val input = BufferedInputStream(it.getInputStream())
        val (method, target) = readLine(input).split(' ')
        val headers = generateSequence { readLine(input).takeIf { line -> line.isNotEmpty() } }
            .associate { line -> line.substringBefore(':').trim().lowercase() to line.substringAfter(':').trim() }
        val body = ByteArray(headers["content-length"]?.toInt() ?: 0).also { bytes -> readFully(input, bytes) }
        val exchange = HttpExchange(method, target.substringBefore('?'), headers, body.toString(Charsets.UTF_8))
        try {
            handle(exchange)
        } catch (e: Exception) {
            respond(exchange, 500, e.toString())
        }
        val bytes = exchange.response.toByteArray()
        val head = StringBuilder("HTTP/1.1 ${exchange.code} SPNS\r\n")
        exchange.responseHeaders.forEach { (name, value) -> head.append("$name: $value\r\n") }
        head.append("Content-Length: ${bytes.size}\r\nConnection: close\r\n\r\n")
        it.getOutputStream().apply { write(head.toString().toByteArray()); write(bytes); flush() }
    }

    private fun readLine(input: InputStream): String {
        val line = StringBuilder()
        while (true) {
            val c = input.read()
            if (c == -1 || c == '\n'.code) return line.toString().trimEnd('\r')
            line.append(c.toChar())
        }
    }

    private fun readFully(input: InputStream, bytes: ByteArray) {
        var read = 0
        while (read < bytes.size) {
            val n = input.read(bytes, read, bytes.size - read)
            if (n == -1) break
            read += n
        }
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.path.trim('/').split('/')
        val body = exchange.body
        synchronized(devices) {
            when {
                path[0] == "configurations" && path.getOrNull(1) == appSecret && authenticated(exchange) ->
                    respond(exchange, 200, configuration.toString())
                path[0] == "api" && path.getOrNull(1) == "sync" -> sync(exchange, path.getOrNull(2), body)
                path[0] == "api" && path.getOrNull(1) == "inbox" -> device(exchange, path.getOrNull(2)) {
                    respond(exchange, 200, it.inbox.toString())
                }
                path[0] == "ping" && path.getOrNull(1) == "ping" -> device(exchange, path.getOrNull(2)) {
                    it.pings++
                    respond(exchange, 200, "")
                }
                path[0] == "ping" && path.getOrNull(1) == "delivery" -> device(exchange, path.getOrNull(2)) {
                    val statuses = JSONArray(body)
                    for (i in 0 until statuses.length()) it.deliveries += statuses.getJSONObject(i)
                    respond(exchange, 200, "")
                }
                path[0] == "ping" && path.getOrNull(1) == "location" -> device(exchange, path.getOrNull(2)) {
                    it.location = if (exchange.requestMethod == "DELETE") null else path.drop(3).joinToString("/")
                    respond(exchange, 200, "")
                }
                else -> respond(exchange, 404, "")
            }
        }
    }

    /** sync/android registers a new device; sync/<device secret> updates or reads one. */
    private fun sync(exchange: HttpExchange, target: String?, body: String) {
        if (exchange.requestMethod == "GET") {
            device(exchange, target) { respond(exchange, 200, JSONObject().put("tags", JSONArray(it.tags)).toString()) }
            return
        }
        val device = if (target == "android") {
            if (!authenticated(exchange)) return respond(exchange, 401, "")
            Device(UUID.randomUUID().toString()).also { devices[it.secret] = it }
        } else {
            devices[target] ?: return respond(exchange, 404, "")
        }
        val registration = JSONObject(body)
        device.token = registration.optString("token", null)
        device.pushEnabled = registration.optBoolean("push_enabled")
        device.inAppEnabled = registration.optBoolean("in_app_enabled")
        val tags = registration.optJSONArray("tags") ?: JSONArray()
        device.tags = (0 until tags.length()).map { tags.getString(it) }.toSet()
        exchange.responseHeaders["X-SPNS-Device-Secret"] = device.secret
        respond(exchange, if (target == "android") 201 else 200, "")
    }

    private fun device(exchange: HttpExchange, secret: String?, block: (Device) -> Unit) {
        val device = devices[secret] ?: return respond(exchange, 404, "")
        block(device)
    }

    private fun authenticated(exchange: HttpExchange): Boolean {
        val expected = "Basic " + Base64.getEncoder().encodeToString("secret:$appSecret".toByteArray())
        return exchange.requestHeaders["authorization"] == expected
    }

    private fun respond(exchange: HttpExchange, code: Int, body: String) {
        exchange.responseHeaders["Content-Type"] = "application/json"
        exchange.code = code
        exchange.response = body
    }
}
