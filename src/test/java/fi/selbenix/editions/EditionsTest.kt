package fi.selbenix.editions

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import fi.selbenix.common.appconfig.UrlProvider
import fi.selbenix.common.shared.TokenProvider
import fi.selbenix.maggio.reader.MaggioReaderActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The editions job end to end against a local backend: app config and catalogue, then an
 * edition downloaded with progress, opened in the reader and deleted.
 */
@RunWith(RobolectricTestRunner::class)
class EditionsTest {
    private val editionId = UUID.fromString("6f1c1a52-55d2-4a9e-9a43-3f3c2b7f1d10")
    private val archiveKey = "00112233445566778899aabbccddeeff"
    private val archiveIv = "0f0e0d0c0b0a09080706050403020100"
    private val context: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: HttpServer
    private val requests = mutableListOf<String>()

    @Before
    fun startBackend() {
        val archive = encrypt(zip(mapOf("page1.png" to ByteArray(2048) { 1 }, "page2.png" to ByteArray(2048) { 2 })))
        val catalog = catalogDatabase()
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val base = "http://127.0.0.1:${server.address.port}"
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            synchronized(requests) { requests.add(path) }
            when {
                path == "/config/v1" -> exchange.reply(200, "application/json", """
                    {"richie_app_id": "editions-test", "epaper_ad_placement_mode": "preplaced",
                     "editions_issue_metadata_url": "$base/metadata",
                     "editions_issue_list_url_template": "$base/catalog/{{org}}/issues.json",
                     "editions_orgs": ["news"]}""".toByteArray())
                path == "/catalog/news/issues.sqlite3" -> exchange.reply(200, "application/vnd.sqlite3", catalog)
                path == "/metadata/$editionId.json" ->
                    if (exchange.requestHeaders.getFirst("Authorization") != "Bearer reader-token") {
                        exchange.reply(403, "application/json", "{}".toByteArray())
                    } else {
                        exchange.reply(200, "application/json", """
                            {"archive_url": "$base/archive/$editionId", "metadata_url": "$base/pages/$editionId",
                             "key": "$archiveKey", "iv": "$archiveIv", "metadata_version": 1, "package_version": 1}""".toByteArray())
                    }
                path == "/pages/$editionId" -> exchange.reply(200, "application/json", """
                    {"name": "Morning edition", "pages": [{"image": "page1.png", "title": "Front"},
                     {"image": "page2.png", "title": "News"}]}""".toByteArray())
                path == "/archive/$editionId" -> exchange.reply(200, "application/octet-stream", archive)
                else -> exchange.reply(404, "text/plain", ByteArray(0))
            }
        }
        server.start()
        UrlProvider.appdataBaseUrl = base
    }

    @After
    fun stopBackend() {
        server.stop(0)
    }

    @Test
    fun listsDownloadsOpensAndDeletesAnEdition() {
        val editions = Editions("fi.editions.test", ReaderTokenProvider(), null, context)

        var initialized: Boolean? = null
        editions.initialize { initialized = it }
        waitFor { initialized != null }
        assertEquals(true, initialized)
        var fed = false
        editions.updateFeed { fed = true }
        waitFor { fed }

        var page: Page? = null
        editions.editionProvider.editions(productTags = listOf("news/morning")).next { page = it.getOrThrow() }
        waitFor { page != null }
        val edition = page!!.editions.single()
        assertEquals(editionId, edition.id)
        assertEquals("Morning edition", edition.title)

        val progressValues = mutableListOf<Float>()
        var downloaded = false
        var failure: Throwable? = null
        editions.editionPresenter.downloadEdition(edition, object : DownloadProgressListener {
            override fun editionWillStartDownload(edition: Edition) {}
            override fun editionDownloadProgress(
                edition: Edition, progress: Float, isBeingPreparedForPresentation: Boolean,
                downloadedBytes: Long, expectedTotalBytes: Long,
            ) {
                progressValues.add(progress)
            }

            override fun editionDidDownload(edition: Edition) { downloaded = true }
            override fun editionDidFailDownload(edition: Edition, exception: Throwable?) { failure = exception ?: Exception() }
            override fun editionDidFailWithNoEntitlements(edition: Edition?) { failure = Exception("no entitlements") }
        })
        waitFor { downloaded || failure != null }
        assertNull(failure)
        assertEquals(1.0f, progressValues.last())
        val issueDir = File(context.filesDir, "issues/$editionId")
        assertTrue(File(issueDir, "page1.png").exists() && File(issueDir, "readyToBePreparedForPresentation").exists())
        assertEquals(listOf(editionId), editions.downloadedEditionsProvider.downloadedEditions().map { it.id })

        var openError: OpenError? = OpenError.EDITION_OPENING_ERROR
        editions.editionPresenter.openEdition(edition, context, 2) { openError = it }
        waitFor { openError == null }
        val intent = shadowOf(context).nextStartedActivity
        val reader = Robolectric.buildActivity(MaggioReaderActivity::class.java, intent).setup().get()
        assertEquals(listOf("Front", "News"), reader.pageViews.map { it.contentDescription.toString() })

        var deleted = false
        editions.downloadedEditionsManager.deleteEdition(editionId) { deleted = true }
        waitFor { deleted }
        assertFalse(issueDir.exists())
        assertTrue(editions.downloadedEditionsProvider.downloadedEditions().isEmpty())
    }

    private class ReaderTokenProvider : TokenProvider {
        override val hasToken = true

        override fun token(
            reason: TokenProvider.RequestReason,
            trigger: TokenProvider.TokenRequestTrigger,
            completion: (token: String?) -> Unit,
        ) = completion("reader-token")
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out; requests: $requests", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private fun HttpExchange.reply(status: Int, contentType: String, body: ByteArray) {
        responseHeaders.add("Content-Type", contentType)
        sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        responseBody.use { it.write(body) }
    }

    private fun zip(files: Map<String, ByteArray>): ByteArray =
        ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { zip ->
                files.forEach { (name, content) -> zip.putNextEntry(ZipEntry(name)); zip.write(content); zip.closeEntry() }
            }
        }.toByteArray()

    private fun encrypt(bytes: ByteArray): ByteArray =
        Cipher.getInstance("AES/CBC/PKCS5Padding").run {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(hex(archiveKey), "AES"), IvParameterSpec(hex(archiveIv)))
            doFinal(bytes)
        }

    private fun hex(value: String) = ByteArray(value.length / 2) { value.substring(it * 2, it * 2 + 2).toInt(16).toByte() }

    private fun catalogDatabase(): ByteArray {
        val file = File(context.cacheDir, "catalog-fixture.sqlite3").apply { delete() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE meta (key TEXT, value TEXT)")
            db.execSQL("INSERT INTO meta VALUES ('issues_hash', 'h1'), ('generation', '1')")
            db.execSQL(
                "CREATE TABLE issues (uuid TEXT, published_at TEXT, name TEXT, issue_description TEXT, " +
                    "product_name TEXT, org_tag TEXT, product_tag TEXT, is_available_free INTEGER, master_cover TEXT, " +
                    "metadata_version INTEGER, package_version INTEGER)",
            )
            db.execSQL(
                "INSERT INTO issues VALUES (?, '2024-05-01T06:00:00+0000', 'Morning edition', NULL, 'Morning', 'news', " +
                    "'morning', 0, ?, 1, 1)",
                arrayOf(editionId.toString(), """{"width": 600, "height": 800, "url": "http://127.0.0.1/cover.jpg"}"""),
            )
        }
        return file.readBytes()
    }
}
