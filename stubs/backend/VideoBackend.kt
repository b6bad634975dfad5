// Stand-in for the video backends the player SDK calls through the hosts of
// fi.pridarel.core.base.utils.BackendProfileFactory (media configuration, geo-block check, catalogue,
// player analytics: its logger and target specifications, and the beacons they name, which it
// records). A local HTTP server on 127.0.0.1 that answers from stubs/backend/data/videos.json: each
// media configuration is computed from the requested id, and the stream it names is served too,
// as an HLS playlist of the video's length that repeats one second of silent MP3 audio, or the MP3
// itself.
package backend

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

class VideoBackend(private val dataDir: File = File("stubs/backend/data")) {

    private val json = Moshi.Builder().build().adapter<Any>(Any::class.java).serializeNulls()
    private val server: HttpServer = HttpServer.create()

    /** The player analytics beacons received, as path and query. */
    val beacons = CopyOnWriteArrayList<String>()

    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    /** Starts serving on [port], or on a free port when it is 0. */
    fun start(port: Int = 0): VideoBackend = apply {
        server.bind(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/") { exchange ->
            val (code, type, body) = runCatching { route(exchange) }
                .getOrElse { Triple(500, JSON, json.toJson(mapOf("error" to it.toString())).toByteArray()) }
            exchange.responseHeaders.add("Content-Type", type)
            exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
            exchange.responseBody.use { if (body.isNotEmpty()) it.write(body) }
        }
        server.start()
    }

    fun stop() = server.stop(0)

    @Suppress("UNCHECKED_CAST")
    private fun videos() = json.fromJson(File(dataDir, "videos.json").readText()) as List<Map<String, Any?>>

    private fun video(id: String) = videos().firstOrNull { it["id"] == id }

    private fun route(exchange: HttpExchange): Triple<Int, String, ByteArray> {
        val path = exchange.requestURI.path.split('/').filter { it.isNotEmpty() }
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val bearer = exchange.requestHeaders.getFirst("Authorization").orEmpty()
        fun answer(code: Int, value: Any?) = Triple(code, JSON, json.toJson(value).toByteArray())
        return when {
            // Media configuration: GET v1/media/{id}
            path.size == 3 && path[0] == "v1" && path[1] == "media" -> {
                val video = video(path[2]) ?: return answer(404, mapOf("message" to "No media ${path[2]}"))
                if (video["login"] == true && !bearer.startsWith("Bearer ")) {
                    answer(403, mapOf("message" to "Login required"))
                } else {
                    answer(200, configuration(video))
                }
            }
            // Geo-block check: GET geoblock/{id}
            path.size == 2 && path[0] == "geoblock" -> {
                val blocked = video(path[1])?.get("geoblocked") == true
                answer(200, mapOf("blocked" to blocked, "message" to if (blocked) "This video is not available in your country." else ""))
            }
            // Catalogue: GET v1/videos?filter[parent_id:in]=a,b
            path == listOf("v1", "videos") -> {
                val parents = query["filter[parent_id:in]"].orEmpty().split(',').filter { it.isNotBlank() }
                val found = videos().filter { (it["parentId"] as? Double)?.toLong()?.toString() in parents }
                answer(200, mapOf(
                    "data" to found.map { mapOf("id" to it["id"], "type" to "video") },
                    "meta" to mapOf("total" to found.size, "count" to found.size)
                ))
            }
            // Streams: media/{id}.m3u8 and media/{id}.mp3
            path.size == 2 && path[0] == "media" && path[1].endsWith(".m3u8") ->
                Triple(200, "application/vnd.apple.mpegurl", playlist(path[1].removeSuffix(".m3u8")).toByteArray())
            path.size == 2 && path[0] == "media" && path[1].endsWith(".mp3") ->
                Triple(200, "audio/mpeg", silentMp3(1))
            // Player analytics specifications: the own log and a partner's, both to this server's beacons.
            path == listOf("logger", "logger-ini.json") -> answer(200, mapOf(
                "targets" to mapOf("pridarel" to "${baseUrl}analytics/log"),
                "events" to EVENTS.associateWith { mapOf("pridarel" to "e=${it.replace(' ', '_')}&id={nid}&pos={video_absolute_position}") },
                "heartbeat" to mapOf("interval" to HEARTBEAT_SECONDS)
            ))
            path == listOf("target", "target-ini.json") -> answer(200, mapOf(
                "targets" to mapOf("partner" to "${baseUrl}analytics/partner"),
                "events" to mapOf("content start" to mapOf("partner" to "v={nid}"))
            ))
            // Player analytics beacons: recorded for the test that checks them.
            path.firstOrNull() == "analytics" -> {
                beacons += exchange.requestURI.toString()
                Triple(204, JSON, ByteArray(0))
            }
            else -> answer(404, mapOf("message" to "Unknown path"))
        }
    }

    private fun configuration(video: Map<String, Any?>): Map<String, Any?> {
        val id = video["id"] as String
        val type = video["type"] as String
        val stream = mapOf("url" to "${baseUrl}media/$id.m3u8", "withCredentials" to false)
        val audio = mapOf("url" to "${baseUrl}media/$id.mp3", "withCredentials" to false)
        val passthrough = mutableMapOf("nid" to id, "duration" to "${(video["seconds"] as Double).toLong()}")
        (video["seriesId"] as String).takeIf { it.isNotBlank() }?.let { passthrough["series_id"] = it }
        return mapOf(
            "clip" to mapOf(
                "playback" to mapOf(
                    "mediaType" to type,
                    "runtime" to (video["seconds"] as Double).toLong(),
                    "endCredits" to ((video["seconds"] as Double).toLong() - 20).coerceAtLeast(0),
                    "endCreditsActual" to ((video["seconds"] as Double).toLong() - 10).coerceAtLeast(0),
                    "breaks" to video["breaks"],
                    "media" to mapOf(
                        "images" to mapOf("thumbnail" to mapOf("640x360" to "${baseUrl}images/$id.jpg")),
                        "streamUrls" to mapOf(
                            "android" to if (type.startsWith("video")) stream else null,
                            "audioMp3" to if (type.startsWith("audio")) audio else null,
                            "cast" to stream
                        )
                    ),
                    "geoblock" to mapOf("enabled" to true, "url" to "${baseUrl}geoblock/$id"),
                    "drm" to mapOf("enabled" to video["drm"], "url" to "", "assetId" to "")
                ),
                "metadata" to mapOf(
                    "programName" to video["title"],
                    "description" to video["description"],
                    "parentId" to (video["parentId"] as Double?)?.toLong(),
                    "ageLimit" to "S",
                    "nextInSequence" to video["next"]
                ),
                "buffer" to mapOf("min" to 2, "max" to 30),
                "passthroughVariables" to passthrough
            ),
            "adTags" to mapOf(
                "freewheel" to mapOf(
                    "network_id" to "0", "sponsored_ids" to "", "server_url" to "${baseUrl}ads",
                    "video_asset_custom_id" to id, "profiles" to mapOf("video_android" to "android")
                )
            )
        )
    }

    /** The video's length (at least a second) in one-second segments, each the same second of silent audio. */
    private fun playlist(id: String) = (1..((video(id)?.get("seconds") as? Double)?.toInt() ?: 0).coerceAtLeast(1))
        .joinToString("", "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:0\n", "#EXT-X-ENDLIST\n") {
            "#EXTINF:1.0,\n$id.mp3\n"
        }

    /**
     * MPEG-1 Layer III frames at 128 kbit/s and 44.1 kHz whose side information is all zero: each
     * decodes to 1152 samples of silence. About 38 frames make a second.
     */
    private fun silentMp3(seconds: Int): ByteArray {
        val frame = ByteArray(417).also {
            it[0] = 0xFF.toByte(); it[1] = 0xFB.toByte(); it[2] = 0x90.toByte(); it[3] = 0x64.toByte()
        }
        val count = seconds * 44100 / 1152 + 1
        return ByteArray(frame.size * count).also { out -> repeat(count) { frame.copyInto(out, it * frame.size) } }
    }

    companion object {
        private const val JSON = "application/json; charset=utf-8"

        /** The events the own log takes, and how often a playing video sends its heartbeat. */
        private val EVENTS = listOf("video start", "video autostart", "content start", "content end", "pause", "play",
            "play button", "pause button", "heartbeat", "stop")
        const val HEARTBEAT_SECONDS = 2

        /** Runs the video backend on the port given as the first argument (default 8766) until killed. */
        @JvmStatic
        fun main(args: Array<String>) {
            val backend = VideoBackend().start(args.firstOrNull()?.toInt() ?: 8766)
            println("Video backend stand-in at ${backend.baseUrl}")
        }
    }
}
