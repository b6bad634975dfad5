// Stand-in for the editions SDK's app data service (the digital replicas, "facsimiles", of the papers),
// mounted by NewsBackend under /editions; the SDK reaches it through its app data host setting
// (`UrlProvider.appdataBaseUrl`). Answers the SDK's app config, each organisation's catalogue (a SQLite
// database made from the `facsimiles` of papers.json), and per edition its download information, page
// list and page archive (a zip of one plain page picture per page, AES-encrypted with the key the download
// information gives). The download information is an entitlement check: it answers only a bearer token
// that [grant] let in (a test's own call, or the login stand-in's token for a reader a test subscribed);
// any other request gets 403.
package backend

import android.database.sqlite.SQLiteDatabase
import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.imageio.ImageIO

class EditionsBackend(private val dataDir: File, private val baseUrl: () -> String) {

    private val json = Moshi.Builder().build().adapter<Any>(Any::class.java)

    /** The bearer tokens whose readers may download editions. */
    private val entitled: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    /** Lets the reader of [token] download the editions: a test's call, or the login stand-in's for a subscriber a test made. */
    fun grant(token: String) {
        entitled += token
    }

    @Suppress("UNCHECKED_CAST")
    private fun facsimiles() =
        (json.fromJson(File(dataDir, "papers.json").readText()) as Map<String, Any?>)["facsimiles"] as List<Map<String, Any?>>

    private fun facsimile(uuid: String) = facsimiles().firstOrNull { it["uuid"] == uuid }

    @Suppress("UNCHECKED_CAST")
    private fun pages(facsimile: Map<String, Any?>) = facsimile["pages"] as List<String>

    /** The SDK's app config (the app data host's config carries it; the library's stand-in joins it to its own). */
    fun config(): Map<String, Any?> {
        val base = "${baseUrl()}/editions"
        return mapOf(
            "richie_app_id" to "news-editions",
            "epaper_ad_placement_mode" to "preplaced",
            "editions_issue_metadata_url" to "$base/metadata",
            "editions_issue_list_url_template" to "$base/catalog/{{org}}/issues.json",
            "editions_orgs" to facsimiles().map { it["org"] }.distinct(),
        )
    }

    fun handle(exchange: HttpExchange) {
        val base = "${baseUrl()}/editions"
        val path = exchange.requestURI.path.removePrefix("/editions").split('/').filter { it.isNotEmpty() }
        val answer: Pair<Int, Any>? = when (path.getOrNull(0)) {
            "config" -> 200 to config()
            "catalog" -> path.getOrNull(1)?.let { org -> 200 to catalog(org) }
            "metadata" -> facsimile(path.getOrNull(1).orEmpty().removeSuffix(".json"))?.let { facsimile ->
                val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
                if (token !in entitled) 403 to mapOf("error" to "no entitlement")
                else {
                    val (key, iv) = keyAndIv(facsimile["uuid"] as String)
                    200 to mapOf(
                        "archive_url" to "$base/archive/${facsimile["uuid"]}",
                        "metadata_url" to "$base/pages/${facsimile["uuid"]}",
                        "key" to hex(key), "iv" to hex(iv), "metadata_version" to 1, "package_version" to 1,
                    )
                }
            }
            "pages" -> facsimile(path.getOrNull(1).orEmpty())?.let { facsimile ->
                200 to mapOf(
                    "name" to facsimile["title"],
                    "pages" to pages(facsimile).mapIndexed { index, title -> mapOf("image" to "page${index + 1}.png", "title" to title) },
                )
            }
            "archive" -> facsimile(path.getOrNull(1).orEmpty())?.let { 200 to archive(it) }
            "cover" -> facsimile(path.getOrNull(1).orEmpty())?.let { 200 to page(0) }
            else -> null
        }
        val (status, body) = answer ?: (404 to mapOf("error" to "not found: ${exchange.requestURI}"))
        val bytes = body as? ByteArray ?: json.toJson(body).toByteArray()
        val type = when {
            body !is ByteArray -> "application/json"
            path[0] == "catalog" -> "application/vnd.sqlite3"
            else -> "application/octet-stream"
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** The organisation's editions as the SDK's catalogue database: its hash and generation, and one row an edition. */
    private fun catalog(org: String): ByteArray {
        val editions = facsimiles().filter { it["org"] == org }
        val file = File.createTempFile("catalog-$org", ".sqlite3").apply { delete() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            // One self-contained file, which the SDK attaches as it is (no write-ahead log beside it)
            db.rawQuery("PRAGMA journal_mode = DELETE", null).use { it.moveToFirst() }
            db.execSQL("CREATE TABLE meta (key TEXT, value TEXT)")
            db.execSQL("INSERT INTO meta VALUES ('issues_hash', ?), ('generation', '1')", arrayOf(editions.hashCode().toString(16)))
            db.execSQL(
                "CREATE TABLE issues (uuid TEXT, published_at TEXT, name TEXT, issue_description TEXT, product_name TEXT, " +
                    "org_tag TEXT, product_tag TEXT, is_available_free INTEGER, master_cover TEXT, metadata_version INTEGER, " +
                    "package_version INTEGER)",
            )
            editions.forEach {
                db.execSQL(
                    "INSERT INTO issues VALUES (?, ?, ?, NULL, ?, ?, ?, 0, ?, 1, 1)",
                    arrayOf(
                        it["uuid"], "${it["date"]}T04:00:00+0000", it["title"], it["productName"], org, it["product"],
                        """{"width": 600, "height": 800, "url": "${baseUrl()}/editions/cover/${it["uuid"]}"}""",
                    ),
                )
            }
        }
        return file.readBytes().also { file.delete() }
    }

    /** The edition's pages zipped, encrypted with the edition's key. */
    private fun archive(facsimile: Map<String, Any?>): ByteArray {
        val zip = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { zip ->
                pages(facsimile).indices.forEach { zip.putNextEntry(ZipEntry("page${it + 1}.png")); zip.write(page(it)); zip.closeEntry() }
            }
        }.toByteArray()
        val (key, iv) = keyAndIv(facsimile["uuid"] as String)
        return Cipher.getInstance("AES/CBC/PKCS5Padding").run {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
            doFinal(zip)
        }
    }

    /** A plain page picture, one grey shade a page. */
    private fun page(index: Int): ByteArray {
        val shade = 0xF0 - (index * 0x20) % 0x80
        val image = BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB).apply {
            for (x in 0 until width) for (y in 0 until height) setRGB(x, y, shade * 0x010101)
        }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    /** Each edition's own key and initialisation vector, derived from its uuid. */
    private fun keyAndIv(uuid: String): Pair<ByteArray, ByteArray> =
        MessageDigest.getInstance("SHA-256").digest(uuid.toByteArray()).let { it.copyOfRange(0, 16) to it.copyOfRange(16, 32) }

    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }
}
