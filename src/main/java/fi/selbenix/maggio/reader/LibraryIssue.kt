package fi.selbenix.maggio.reader

import fi.selbenix.common.ExecutorPool
import fi.selbenix.common.Log
import fi.selbenix.common.UiThreadExecutor
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.urldownload.URLDownload
import fi.selbenix.maggio.reader.loading.DataProcessor
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.URL
import java.util.UUID
import java.util.zip.ZipInputStream

/**
 * One issue being brought onto the device: its archive is downloaded into [directory] (resuming
 * a partial download), decrypted through the delegate's [DataProcessor], unpacked next to its
 * metadata, and marked ready. Every step is reported to [delegate] on the UI thread.
 */
class LibraryIssue(
    val uuid: UUID,
    private val archiveUrl: URL,
    private val metadataUrl: URL,
    val directory: File,
    private val downloadQueue: IUrlDownloadQueue,
    private val delegate: LoadDelegate,
) {
    interface LoadDelegate {
        fun libraryIssueLoadSucceeded(issue: LibraryIssue)
        fun libraryIssueLoadFailed(issue: LibraryIssue, exception: Exception)
        fun libraryIssueLoadCancelled(issue: LibraryIssue)
        fun libraryIssueStartedDownload(issue: LibraryIssue)
        fun libraryIssueResumedDownload(issue: LibraryIssue)
        fun dataProcessorForLibraryIssue(issue: LibraryIssue, resuming: Boolean): DataProcessor?
        fun libraryIssueDownloadCompleted(issue: LibraryIssue)
        fun libraryIssueReceivedResponse(issue: LibraryIssue, downloadResumed: Boolean, downloadedBytesBeforeResume: Long)
        fun libraryIssueReceivedRequiredArchiveDownloadSize(issue: LibraryIssue, requredArchiveDownloadSize: Long)
        fun libraryIssueDownloadProgressed(issue: LibraryIssue, downloadedTotalBytes: Long, expectedTotalBytes: Long)
        fun libraryIssueReadyForPresentationPreparation(issue: LibraryIssue)
        fun libraryIssueFinishedProcessing(issue: LibraryIssue)
    }

    private val archiveFile = File(directory, "archive.download")
    private var downloads = listOf<URLDownload>()

    @Volatile
    var isCanceled = false
        private set

    val isReadyForPresentation: Boolean
        get() = File(directory, READY_MARKER).exists()

    fun load() {
        if (isReadyForPresentation) {
            delegate.libraryIssueReadyForPresentationPreparation(this)
            delegate.libraryIssueLoadSucceeded(this)
            return
        }
        directory.mkdirs()
        val resuming = archiveFile.exists() && archiveFile.length() > 0
        if (resuming) delegate.libraryIssueResumedDownload(this) else delegate.libraryIssueStartedDownload(this)

        val metadata = downloadQueue.urlDownloadFactory.downloadToMemory(metadataUrl)
        val archive = downloadQueue.urlDownloadFactory.downloadToFile(archiveUrl, archiveFile)
        downloads = listOf(metadata, archive)
        metadata.listener = object : URLDownload.Listener() {
            override fun onCompletion(request: URLDownload, success: Boolean, e: Exception?) {
                if (!success) {
                    fail(e ?: Exception("Metadata download failed: HTTP ${request.httpStatusCode}"))
                    return
                }
                val bytes = request.downloadedBytes
                archive.listener = archiveListener(resuming, bytes)
                downloadQueue.queueDownload(archive)
            }
        }
        downloadQueue.queueDownload(metadata)
    }

    fun cancel() {
        if (isCanceled) {
            return
        }
        isCanceled = true
        downloads.forEach { it.cancel() }
        delegate.libraryIssueLoadCancelled(this)
    }

    private fun archiveListener(resuming: Boolean, metadata: ByteArray) = object : URLDownload.Listener() {
        override fun onReceivedResponse(request: URLDownload) {
            val resumed = request.httpStatusCode == 206
            delegate.libraryIssueReceivedResponse(this@LibraryIssue, resumed, if (resumed) request.rangeBeginValue else 0L)
            delegate.libraryIssueReceivedRequiredArchiveDownloadSize(this@LibraryIssue, request.expectedTotalContentLength)
        }

        override fun onDownloadProgress(request: URLDownload) {
            delegate.libraryIssueDownloadProgressed(this@LibraryIssue, request.receivedTotalLength, request.expectedTotalContentLength)
        }

        override fun onCompletion(request: URLDownload, success: Boolean, e: Exception?) {
            if (!success) {
                fail(e ?: Exception("Archive download failed: HTTP ${request.httpStatusCode}"))
                return
            }
            delegate.libraryIssueDownloadProgressed(this@LibraryIssue, request.receivedTotalLength, request.expectedTotalContentLength)
            delegate.libraryIssueDownloadCompleted(this@LibraryIssue)
            val processor = delegate.dataProcessorForLibraryIssue(this@LibraryIssue, resuming)
            ExecutorPool.fsExecutor.execute { process(processor, metadata) }
        }
    }

    private fun process(processor: DataProcessor?, metadata: ByteArray) {
        try {
            val plain = File(directory, "archive.zip")
            FileInputStream(archiveFile).use { input ->
                FileOutputStream(plain).use { output ->
                    val buffer = ByteArray(64 * 1024)
                    while (true) {
                        val count = input.read(buffer)
                        if (count < 0) break
                        output.write(processor?.process(buffer, count) ?: buffer.copyOf(count))
                    }
                    processor?.let { output.write(it.finish()) }
                }
            }
            unzip(plain)
            plain.delete()
            archiveFile.delete()
            File(directory, METADATA_FILE).writeBytes(metadata)
            File(directory, READY_MARKER).createNewFile()
            UiThreadExecutor.execute {
                if (isCanceled) return@execute
                delegate.libraryIssueFinishedProcessing(this)
                delegate.libraryIssueReadyForPresentationPreparation(this)
                delegate.libraryIssueLoadSucceeded(this)
            }
        } catch (e: Exception) {
            Log.error("Processing issue $uuid failed", e)
            archiveFile.delete()
            fail(e)
        }
    }

    private fun unzip(zip: File) {
        val root = directory.canonicalFile
        ZipInputStream(FileInputStream(zip)).use { input ->
            while (true) {
                val entry = input.nextEntry ?: break
                val target = File(root, entry.name).canonicalFile
                if (!target.path.startsWith(root.path + File.separator)) {
                    throw IllegalStateException("Archive entry outside the issue: ${entry.name}")
                }
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    FileOutputStream(target).use { input.copyTo(it) }
                }
            }
        }
    }

    private fun fail(e: Exception) {
        UiThreadExecutor.execute {
            if (!isCanceled) {
                delegate.libraryIssueLoadFailed(this, e)
            }
        }
    }

    override fun toString(): String = "LibraryIssue(uuid=$uuid)"

    companion object {
        /**
         * The file in an issue's folder whose presence marks it ready to open.
         */
        const val READY_MARKER = "readyToBePreparedForPresentation"

        /**
         * The issue's metadata: its name and its pages, each with the image file in the issue's
         * folder (`{"name": "…", "pages": [{"image": "page1.png", "title": "…"}]}`).
         */
        const val METADATA_FILE = "metadata.json"
    }
}
