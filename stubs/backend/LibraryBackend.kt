// Stand-in for the book library's servers that the library appconfig names: the reading position
// sync (user and device registration, the user's positions, position upload) and the reading list
// sync (the user's list, with the edits a request carries applied first), the library appconfig,
// the books of stubs/backend/data/library with their compositions, metadata and tracks
// (LibraryContent.kt), the e-books' archives and the audiobooks' chapters (EbookArchives.kt,
// AudiobookTracks.kt), the books' covers (plain placeholders), playlists kept per user, and the
// access check. A local HTTP server on 127.0.0.1 that keeps what each user uploads in memory and
// answers from it; the user is the bearer token of the request. The access check is an entitlement
// server: a free book opens, any other book only for a reader whom a test's own call to
// [grantAccess] let in.
package backend

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import javax.imageio.ImageIO

class LibraryBackend(
    private val dataDir: File = File("stubs/backend/data/library"),
    /** The other keys of the app data host's config, which the app's other SDKs read from the same answer. */
    private val sharedConfig: () -> Map<String, Any?> = { emptyMap() },
) {

    private val json = Moshi.Builder().build().adapter<Any>(Any::class.java).serializeNulls()
    private val server: HttpServer = HttpServer.create()
    private val ebooks = EbookArchives(File(dataDir, "ebooks"))
    private val audiobooks = AudiobookTracks(File(dataDir, "audiobooks"))

    /** User key of each bearer token. */
    private val users = mutableMapOf<String, String>()

    /** Device keys of each user key. */
    private val devices = mutableMapOf<String, MutableSet<String>>()

    /** Positions of each user key, by content id and device key. */
    private val positions = mutableMapOf<String, MutableMap<Pair<String, String>, Map<String, Any?>>>()

    /** Reading list items of each bearer token, in the order they were added. */
    private val readingLists = mutableMapOf<String, MutableList<Map<String, Any?>>>()

    /** Playlists of each bearer token, by playlist id. */
    private val playlists = mutableMapOf<String, MutableMap<String, Map<String, Any?>>>()

    /** Book guids each bearer token may open. */
    private val access = mutableMapOf<String, MutableSet<String>>()

    /** Lets the reader [token] open the book [guid]; only a test calls this. */
    fun grantAccess(token: String, guid: String) = synchronized(this) {
        access.getOrPut(token) { mutableSetOf() }.add(guid)
    }

    /** The books of the data, their cover addresses (`{base}`) on this server. */
    @Suppress("UNCHECKED_CAST")
    private fun books() = json.fromJson(File(dataDir, "books.json").readText().replace("{base}", baseUrl)) as List<Map<String, Any?>>

    /** A book's cover: a plain placeholder picture, a tenth of the size the book names, in one colour of its own. */
    private fun cover(book: Map<String, Any?>): ByteArray {
        val image = BufferedImage((book["cover_width"] as Number).toInt() / 10, (book["cover_height"] as Number).toInt() / 10, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = Color((book["guid"] as String).hashCode() and 0xFFFFFF); fillRect(0, 0, image.width, image.height) }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun appconfig() = sharedConfig() + mapOf(
        "book_prefix_url" to "$baseUrl/book",
        "book_access_prefix_url" to "$baseUrl/access",
        "album_access_prefix_url" to "$baseUrl/access",
        "reading_list_sync_url" to "$baseUrl/readinglist",
        "reading_position_sync_url" to "$baseUrl/positions",
        "composition_prefix_url" to "$baseUrl/composition",
        // The featured tab's composition, then the podcasts tab's, the one tab the app's library page shows
        "app_content_compositions" to listOf("featured", "library"),
        "playlists_sync_url" to "$baseUrl/playlists",
        "track_metadata_url" to "$baseUrl/tracks",
    )

    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port"

    /** Starts serving on [port], or on a free port when it is 0. */
    fun start(port: Int = 0): LibraryBackend = apply {
        server.bind(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/epub/") { exchange ->
            val guid = exchange.requestURI.path.removePrefix("/epub/")
            val bytes = synchronized(this) { if (ebooks.has(guid)) ebooks.archive(guid) else null }
            exchange.sendResponseHeaders(if (bytes != null) 200 else 404, bytes?.size?.toLong() ?: -1)
            exchange.responseBody.use { out -> bytes?.let { out.write(it) } }
        }
        server.createContext("/covers/") { exchange ->
            val bytes = synchronized(this) { books().firstOrNull { it["cover_url"] == baseUrl + exchange.requestURI.path }?.let(::cover) }
            exchange.responseHeaders.add("Content-Type", "image/png")
            exchange.sendResponseHeaders(if (bytes != null) 200 else 404, bytes?.size?.toLong() ?: -1)
            exchange.responseBody.use { out -> bytes?.let { out.write(it) } }
        }
        server.createContext("/audio/") { exchange ->
            val (guid, chapter) = exchange.requestURI.path.removePrefix("/audio/").removeSuffix(".mp3").split('/') + listOf("", "")
            val bytes = synchronized(this) { chapter.toIntOrNull()?.let { audiobooks.mp3(guid, it) } }
            exchange.responseHeaders.add("Content-Type", "audio/mpeg")
            exchange.sendResponseHeaders(if (bytes != null) 200 else 404, bytes?.size?.toLong() ?: -1)
            exchange.responseBody.use { out -> bytes?.let { out.write(it) } }
        }
        server.createContext("/") { exchange ->
            val (status, body) = synchronized(this) {
                runCatching { route(exchange) }.getOrElse { 500 to mapOf("error" to it.toString()) }
            }
            val bytes = body?.let { json.toJson(whole(it)).toByteArray() }
            val etag = bytes?.let { "\"${it.contentHashCode().toUInt().toString(16)}\"" }
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            if (exchange.requestMethod == "GET" && etag != null) {
                exchange.responseHeaders.add("ETag", etag)
                if (exchange.requestHeaders.getFirst("If-None-Match") == etag) {
                    exchange.sendResponseHeaders(304, -1)
                    exchange.close()
                    return@createContext
                }
            }
            exchange.sendResponseHeaders(status, bytes?.size?.toLong() ?: -1)
            exchange.responseBody.use { out -> bytes?.let { out.write(it) } }
        }
        server.start()
    }

    fun stop() = server.stop(0)

    /** JSON numbers are read as doubles; whole ones are written back without a fraction. */
    private fun whole(value: Any?): Any? = when (value) {
        is Double -> if (value % 1.0 == 0.0) value.toLong() else value
        is Map<*, *> -> value.mapValues { whole(it.value) }
        is List<*> -> value.map(::whole)
        else -> value
    }

    @Suppress("UNCHECKED_CAST")
    private fun route(exchange: HttpExchange): Pair<Int, Any?> {
        val path = exchange.requestURI.path.trimEnd('/').split('/').filter { it.isNotEmpty() }
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val notFound = 404 to mapOf("error" to "not found: ${exchange.requestURI}")
        when (path.getOrNull(0)) {
            "appconfig", "config" -> return 200 to appconfig()
            "composition" -> return LibraryContent(books()).composition(path.getOrNull(1)?.removeSuffix(".json").orEmpty())?.let { 200 to it } ?: notFound
            "book" -> {
                if (path.getOrNull(1) == "metadata") {
                    val asked = json.fromJson(exchange.requestBody.readBytes().decodeToString()) as Map<String, Any?>
                    return 200 to LibraryContent(books()).metadata((asked["book_guids"] as? List<String>).orEmpty())
                }
                val guid = path.getOrNull(1)?.removeSuffix(".json")
                val book = books().firstOrNull { it["guid"] == guid } ?: return notFound
                // "<guid>.json" is the book's download information: only for a reader who may open it.
                if (path[1].endsWith(".json") && (ebooks.has(guid!!) || audiobooks.has(guid))) {
                    val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
                    if (book["is_freely_available"] != true && guid !in token?.let { access[it] }.orEmpty()) return 403 to mapOf("error" to "no entitlement")
                    val audio = if (audiobooks.has(guid)) mapOf("audio" to audiobooks.audio(guid, baseUrl)) else emptyMap()
                    return 200 to mapOf("data" to ebooks.downloadInfo(guid, book, baseUrl) + audio)
                }
                return 200 to book
            }
        }
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
            ?: return 401 to mapOf("error" to "no token")
        val body = exchange.requestBody.readBytes().decodeToString()
        val request = if (body.isBlank()) emptyMap() else json.fromJson(body) as Map<String, Any?>
        return when (path.getOrNull(0)) {
            "access" -> {
                val book = books().firstOrNull { it["guid"] == path.getOrNull(1) } ?: return notFound
                val open = book["is_freely_available"] == true || path[1] in access[token].orEmpty()
                if (open) 200 to mapOf("access" to true) else 403 to mapOf("error" to "no entitlement")
            }
            "positions" -> when (path.getOrNull(1)) {
                "userRegistration" -> 200 to mapOf("user_key" to users.getOrPut(token) { UUID.randomUUID().toString() })
                "deviceRegistration" -> {
                    val userKey = request["user_key"] as? String
                    if (userKey == null || users[token] != userKey) return 403 to mapOf("error" to "not this user")
                    val deviceKey = UUID.randomUUID().toString()
                    devices.getOrPut(userKey) { mutableSetOf() }.add(deviceKey)
                    200 to mapOf("device_key" to deviceKey)
                }
                "positions" -> {
                    val userKey = query["user_key"]
                    if (userKey == null || users[token] != userKey) return 403 to mapOf("error" to "not this user")
                    200 to mapOf("positions" to positions[userKey]?.values.orEmpty().toList())
                }
                "position" -> {
                    val userKey = request["user_key"] as? String
                    val deviceKey = request["device_key"] as? String
                    val contentId = request["content_id"] as? String
                    if (userKey == null || users[token] != userKey || deviceKey !in devices[userKey].orEmpty() || contentId == null) {
                        return 403 to mapOf("error" to "unknown user or device")
                    }
                    val stored = positions.getOrPut(userKey) { mutableMapOf() }
                    val key = contentId to deviceKey!!
                    val old = stored[key]?.get("position") as? Map<String, Any?> ?: emptyMap()
                    val new = request["position"] as? Map<String, Any?> ?: emptyMap()
                    // A part (epub or audio) that the upload leaves out keeps its earlier value.
                    val merged = old + new.filterValues { it != null }
                    stored[key] = mapOf(
                        "content_id" to contentId,
                        "device_key" to deviceKey,
                        "position" to merged,
                        // The server's own time of the upload, in the form its answers give dates
                        "updated_at" to java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(java.time.ZoneOffset.UTC).format(java.time.Instant.now()),
                    )
                    200 to emptyMap<String, Any?>()
                }
                else -> notFound
            }
            "tracks" -> {
                val tracks = json.fromJson(File(dataDir, "tracks.json").readText()) as List<Map<String, Any?>>
                200 to LibraryContent(books(), tracks).tracks((request["track_guids"] as? List<String>).orEmpty())
            }
            "playlists" -> {
                val own = playlists.getOrPut(token) { linkedMapOf() }
                val id = path.getOrNull(1)
                when (exchange.requestMethod) {
                    "GET" -> 200 to mapOf("playlists" to own.values.toList())
                    "DELETE" -> if (own.remove(id) != null) 200 to emptyMap<String, Any?>() else notFound
                    else -> {
                        // A new playlist (no id) gets revision 1; an edit must name the current revision.
                        val old = id?.let { own[it] ?: return notFound }
                        if (old != null && (request["previousRevision"] as? Number)?.toInt() != (old["revision"] as Number).toInt()) {
                            return 409 to mapOf("error" to "revision conflict")
                        }
                        val saved = mapOf(
                            "playlistId" to (id ?: UUID.randomUUID().toString()),
                            "tracks" to request["tracks"], "name" to request["name"],
                            "description" to request["description"], "coverImageURL" to request["coverImageURL"],
                            "revision" to ((old?.get("revision") as? Number)?.toInt() ?: 0) + 1,
                            "editable" to true,
                            "changedAt" to java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString(),
                        )
                        own[saved["playlistId"] as String] = saved
                        200 to saved
                    }
                }
            }
            "readinglist" -> {
                val items = readingLists.getOrPut(token) { mutableListOf() }
                (request["edits"] as? List<Map<String, Any?>>).orEmpty().forEach { edit ->
                    val guid = edit["contentGuid"]
                    items.removeAll { it["contentGuid"] == guid }
                    if (edit["newState"] == "active") items += mapOf("contentGuid" to guid, "addedAt" to edit["changedAt"])
                }
                200 to mapOf("items" to items.toList())
            }
            else -> notFound
        }
    }
}
