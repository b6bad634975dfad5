package fi.selbenix.booklibraryui.books

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.EbookArchives
import backend.LibraryBackend
import fi.selbenix.common.ExecutorPool
import fi.selbenix.common.urldownload.URLDownloadQueue
import fi.selbenix.maggio.reader.loading.CryptorDataProcessor
import fi.selbenix.maggio.reader.loading.DataProcessor
import java.io.File
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A book's files on the device: the downloaded archive is decrypted and unpacked whole or not at
 * all, the unpacked files are encrypted for this device and book and read back whatever the chunks
 * they arrive in, a book found on disk resumes in the state its files tell, and a load stopped
 * while it unpacks lets the app go on at once and leaves no unpacked files.
 */
@RunWith(RobolectricTestRunner::class)
class BookFilesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val drm = DRM(context)
    private val bookUrl = URL("http://127.0.0.1/epub/a")
    private val guid = "0b6d3c1e-2f4a-4c55-9a61-1d2e3f405161"
    private val direct = Executor { it.run() }

    /** [data] through [processor] in chunks of the given sizes, then its final bytes. */
    private fun inChunks(processor: fi.selbenix.maggio.reader.loading.DataProcessor, data: ByteArray, vararg sizes: Int): ByteArray {
        var out = ByteArray(0)
        var offset = 0
        val params = IntArray(2)
        for (size in sizes.toList() + (data.size - sizes.sum())) {
            val chunk = processor.process(data, offset, size, params)!!
            out += chunk.copyOfRange(params[0], params[0] + params[1])
            offset += size
        }
        return out + processor.processFinal()!!
    }

    @Test
    fun unpackedFilesReadBackForTheirBookOnly() {
        val plain = "The keeper climbed the tower at four in the afternoon.".repeat(5).toByteArray()
        // The 16-byte IV that leads the encrypted file arrives split over the first chunks.
        val encrypted = inChunks(drm.extractedFileEncryptorProvider().provider(bookUrl).dataProcessor(), plain, 10, 30)
        assertFalse(encrypted.copyOfRange(16, encrypted.size).contentEquals(plain))
        assertArrayEquals(plain, inChunks(drm.extractedFileDecryptorProvider().provider(bookUrl).dataProcessor(), encrypted, 5, 6, 20))
        assertArrayEquals(plain, drm.extractedFileDecryptorProvider().provider(bookUrl).dataProcessor().processOnlyChunk(encrypted))

        val other = drm.extractedFileDecryptorProvider().provider(URL("http://127.0.0.1/epub/b")).dataProcessor().processOnlyChunk(encrypted)
        assertFalse(plain.contentEquals(other ?: ByteArray(0)))
    }

    @Test
    fun archiveUnpacksWholeOrNotAtAll() {
        val archives = EbookArchives(File("stubs/backend/data/library/ebooks"))
        val info = archives.downloadInfo(guid, emptyMap(), "http://127.0.0.1")
        val decryptor = { CryptorDataProcessor.newAESPKCS5PaddingDecryptor(info["iv"] as String, info["key"] as String) }
        val source = File(context.cacheDir, "download.archive")
        val target = File(context.filesDir, "contents")
        val archive = archives.archive(guid)

        source.writeBytes(archive.copyOf(archive.size / 2))
        assertFalse(TarExtractor().extract(source, target, decryptor(), drm.extractedFileEncryptorProvider().provider(bookUrl)))
        assertFalse(target.exists())

        source.writeBytes(archive)
        assertTrue(TarExtractor().extract(source, target, decryptor(), drm.extractedFileEncryptorProvider().provider(bookUrl)))
        val files = DecryptingFileDataProvider(DiskFileDataProvider(target), drm.extractedFileDecryptorProvider().provider(bookUrl))
        assertEquals("Harbour Lights", JSONObject(String(files.dataForFile("book.book")!!)).getString("title"))
        assertTrue(String(files.dataForFile("book.text")!!).startsWith("[[\"The keeper climbed the tower"))
    }

    @Test
    fun bookOnDiskResumesInTheStateItsFilesTell() {
        val factory = BookFactory(
            URLDownloadQueue("books-test", context), direct, direct, direct,
            drm.extractedFileEncryptorProvider(), drm.extractedFileDecryptorProvider(),
        )
        fun bookDir(name: String, url: URL?, vararg files: String) = File(context.filesDir, name).apply {
            mkdirs()
            File(this, "metadata").writeText(JSONObject().put("guid", guid).put("url", url?.toString() ?: "").put("archiveVersion", 1).toString())
            files.forEach { if (it == "contents") File(this, it).mkdirs() else File(this, it).writeText("part") }
        }

        val interrupted = factory.loadBook(bookDir("interrupted", bookUrl, "download.archive"))!!
        assertEquals(Book.DiskState.PARTIALLY_DOWNLOADED, interrupted.diskState)
        assertEquals(Book.PresentationState.UNPRESENTABLE, interrupted.presentationState)

        // Without the address it came from, a partial download can't go on: it starts over.
        val noUrl = bookDir("no-url", null, "download.archive")
        assertEquals(Book.DiskState.UNDOWNLOADED, factory.loadBook(noUrl)!!.diskState)
        assertFalse(File(noUrl, "download.archive").exists())

        val unpacked = factory.loadBook(bookDir("unpacked", bookUrl, "contents"))!!
        assertEquals(Book.DiskState.DOWNLOADED, unpacked.diskState)
        assertEquals(Book.PresentationState.PRESENTABLE, unpacked.presentationState)

        assertNull(factory.loadBook(File(context.filesDir, "no-metadata").apply { mkdirs() }))
    }

    @Test
    fun stoppingALoadWhileItUnpacksReturnsAtOnceAndLeavesNoUnpackedFiles() {
        val backend = LibraryBackend().start()
        val fileSystem = Executors.newSingleThreadExecutor()
        try {
            val info = JSONObject(URL("${backend.baseUrl}/book/$guid.json").readText()).getJSONObject("data")
            val unpacking = CountDownLatch(1)
            val goOn = CountDownLatch(1)
            // The archive's decryption holds the unpacking until the test lets it go on, or for 3 s.
            val held = DataProcessorProvider {
                val decryptor = CryptorDataProcessor.newAESPKCS5PaddingDecryptor(info.getString("iv"), info.getString("key"))
                object : DataProcessor() {
                    override fun process(input: ByteArray, offset: Int, length: Int, resultDataParams: IntArray): ByteArray? {
                        unpacking.countDown()
                        if (!goOn.await(3, TimeUnit.SECONDS)) goOn.countDown()
                        return decryptor.process(input, offset, length, resultDataParams)
                    }
                    override fun processFinal() = decryptor.processFinal()
                }
            }
            val contents = File(context.filesDir, "stopped/contents")
            val loader = Loader(File(contents.parentFile, "download.archive"), contents, URLDownloadQueue("books-test", context),
                drm.extractedFileEncryptorProvider(), ExecutorPool.uiExecutor, fileSystem)
            loader.startDownload(URL(info.getString("url")), held)
            val end = System.currentTimeMillis() + 20_000
            while (!unpacking.await(20, TimeUnit.MILLISECONDS)) {
                assertTrue("the archive downloads", System.currentTimeMillis() < end)
                shadowOf(Looper.getMainLooper()).idle()
            }

            loader.cancel()
            assertEquals("the unpacking is still held when the stop returns", 1L, goOn.count)
            goOn.countDown()
            fileSystem.submit {}.get()
            assertFalse(contents.exists())
        } finally {
            fileSystem.shutdown()
            backend.stop()
        }
    }
}
