/*
 * Downloads an audiobook's cover and audio files through a UrlListDownload into a temporary
 * directory, moves each finished file into the contents directory, and reports progress, per-file
 * completion, streamability, failure and success to a Listener. File-system work runs on
 * fileSystemExecutor, and its results are posted back through mainThreadExecutor; UrlListDownload
 * callbacks assert that they run on the main thread. The isCanceled flag is set by cancel() and by
 * failed(), and it silences every later callback; nothing resets it. loadState() derives
 * stateOnDisk from which directories exist.
 */
package fi.selbenix.audiobooks

import fi.selbenix.common.Assertions
import fi.selbenix.common.Helpers
import fi.selbenix.common.Log
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import java.io.File
import java.net.URL
import java.util.concurrent.Executor

class Loader(
    private val downloadTempPath: File,
    private val contentsDirectory: File,
    private val urlDownloadQueue: IUrlDownloadQueue,
    private val mainThreadExecutor: Executor,
    private val fileSystemExecutor: Executor
) {

    /**
     * Download progress as inferred from the directories on disk, or set to DONE when a download
     * succeeds.
     */
    enum class StateOnDisk {
        UNDOWNLOADED,
        UNFINISHED_DOWNLOAD,
        DONE
    }

    /**
     * Each callback is called either from a task on mainThreadExecutor or from a UrlListDownload
     * callback that asserts the main thread.
     */
    interface Listener {
        fun onProgress(
            downloadedFiles: Int,
            expectedFiles: Int,
            downloadedBytes: Long,
            expectedBytes: Long,
            totalDownloadedBytes: Long,
            totalExpectedBytes: Long
        )
        fun onFileDownloaded(url: URL)
        fun onFileDidBecomeStreamable(url: URL)
        fun onFailed(exception: Exception)
        fun onSucceeded()
    }

    var stateOnDisk = StateOnDisk.UNDOWNLOADED
        private set

    /**
     * This and the other counters stay at -1 until the first progress callback arrives.
     */
    var filesDownloaded: Int = -1
        private set

    var expectedFilesToDownload: Int = -1
        private set

    var bytesDownloaded: Long = -1
        private set

    var expectedBytesToDownload: Long = -1
        private set

    /**
     * This is updated only while an audio file is downloading, so progress on the cover leaves the
     * previous value in place (at first, -1).
     */
    var totalBytesDownloaded: Long = -1
        private set

    /**
     * This is the sum of the audio item lengths set in startDownload, so the cover's bytes are not
     * counted.
     */
    var totalExpectedBytes: Long = -1
        private set

    /**
     * This is non-null only between startDownload and cancel; startDownload asserts that it is
     * null.
     */
    private var audiobookDownload: UrlListDownload? = null

    private var isCanceled = false

    var listener: Listener? = null

    /**
     * The temp directory is deleted on the file-system thread unless the download was canceled,
     * and then succeeded runs on the main thread; succeeded checks isCanceled again because cancel
     * may have run in between.
     */
    private fun cleanUpCompletedDownload() {
        fileSystemExecutor.execute(object : Runnable {
            override fun run() {
                if (!isCanceled) {
                    this@Loader.removeDownloadedAudiobook()
                }
                this@Loader.mainThreadExecutor.execute(object : Runnable {
                    override fun run() {
                        this@Loader.succeeded()
                    }
                })
            }
        })
    }

    /**
     * cancel runs before the listener is notified, which stops the underlying download and blocks
     * later callbacks, so repeated failures produce a single onFailed.
     */
    internal fun failed(exception: Exception) {
        if (isCanceled) {
            return
        }
        this.cancel()
        this.listener?.onFailed(exception)
    }

    /**
     * The file is moved into contentsDirectory under the same name; the outcome is checked on the
     * main thread, and if either the directory or the move failed, the whole download fails.
     */
    private fun handleCompletedFile(url: URL, file: File) {
        fileSystemExecutor.execute(object : Runnable {
            override fun run() {
                var destinationCreated = contentsDirectory.exists()
                if (!destinationCreated) {
                    destinationCreated = contentsDirectory.mkdirs()
                }

                // renameTo reports failure by returning false instead of throwing.
                val moveSuccessful = file.renameTo(File(contentsDirectory, file.name))
                if (moveSuccessful && !isCanceled) {
                    file.delete()
                }

                mainThreadExecutor.execute(object : Runnable {
                    override fun run() {
                        if (moveSuccessful && destinationCreated) {
                            listener?.onFileDownloaded(url)
                        } else {
                            failed(Exception("Could not handle completed file"))
                        }
                    }
                })
            }
        })
    }

    /**
     * A file that is already present is reported as downloaded without being moved.
     */
    private fun handleExistingFile(url: URL) {
        listener?.onFileDownloaded(url)
    }

    /**
     * Any leftover archive directory means the download is unfinished, whether or not the
     * extraction directory exists. For example, if both exist the result is UNFINISHED_DOWNLOAD,
     * if only the extraction directory exists it is DONE, and if neither exists it is
     * UNDOWNLOADED.
     */
    private fun stateFromDisk(archiveDownloadPath: File, extractionPath: File): StateOnDisk {
        val destinationContainsDirectory = extractionPath.exists() && extractionPath.isDirectory
        val archiveContainsDirectory = archiveDownloadPath.exists() && archiveDownloadPath.isDirectory

        return when {
            destinationContainsDirectory && archiveContainsDirectory -> StateOnDisk.UNFINISHED_DOWNLOAD
            archiveContainsDirectory -> StateOnDisk.UNFINISHED_DOWNLOAD
            destinationContainsDirectory -> StateOnDisk.DONE
            else -> StateOnDisk.UNDOWNLOADED
        }
    }

    internal fun succeeded() {
        if (isCanceled) {
            return
        }
        stateOnDisk = StateOnDisk.DONE
        listener?.onSucceeded()
    }

    /**
     * The listener is detached before cancel so the download can no longer call back into this
     * Loader; clearing the reference makes the startDownload assertion pass again.
     */
    fun cancel() {
        isCanceled = true
        audiobookDownload?.listener = null
        audiobookDownload?.cancel()
        audiobookDownload = null
    }

    /**
     * This is null when no download is active.
     */
    val downloadingUrl: URL?
        get() = audiobookDownload?.downloadingUrl

    /**
     * stateOnDisk stays UNDOWNLOADED until this has run or a download has succeeded.
     */
    fun loadState() {
        stateOnDisk = stateFromDisk(downloadTempPath, contentsDirectory)
    }

    /**
     * A failure to delete is only logged and is not reported to the listener.
     */
    fun removeDownloadedAudiobook() {
        if (!Helpers.deleteDirectory(downloadTempPath)) {
            Log.error("Couldn't remove archive download at path '$downloadTempPath'.")
        }
    }

    fun removeExtractedAudiobook() {
        if (!Helpers.deleteDirectory(contentsDirectory)) {
            Log.error("Couldn't remove extracted archive at path '$contentsDirectory'.")
        }
    }

    /**
     * Precondition: no download is active. The return value is always true; errors arrive later
     * through Listener.onFailed.
     */
    fun startDownload(coverUrl: URL, audioItems: List<ItemMetadata>, token: String): Boolean {
        Assertions.assertTrue(audiobookDownload == null)
        // Only the parent of downloadTempPath is created here, and a failure is logged without
        // stopping the download.
        if (!downloadTempPath.exists()) {
            if (!downloadTempPath.parentFile.mkdirs()) {
                Log.error("Could not create download directory")
            }
        }

        val audioUrls = mutableListOf<URL>()
        audioItems.map { audioUrls.add(it.url) }
        // The cover URL comes first, followed by the audio URLs in item order.
        val accessTokenItemMetadataList = listOf(coverUrl) + audioUrls
        val audiobookDownload = UrlListDownload(
            urlDownloadQueue,
            accessTokenItemMetadataList,
            downloadTempPath,
            contentsDirectory,
            token
        )
        val audioFileLengths = mutableListOf<Long>()
        audioItems.map { audioFileLengths.add(it.length) }
        totalExpectedBytes = audioFileLengths.sum()

        // Each callback asserts that it is on the main thread and does nothing once the Loader is
        // canceled.
        audiobookDownload.listener = object : UrlListDownload.Listener {
            override fun onAudiobookFileAlreadyExists(urlListDownload: UrlListDownload, url: URL, file: File) {
                Assertions.assertMainThread()
                if (isCanceled) {
                    return
                }

                handleExistingFile(url)
            }

            override fun onAudiobookFileDownloadDidComplete(
                urlListDownload: UrlListDownload,
                url: URL,
                file: File
            ) {
                Assertions.assertMainThread()
                if (isCanceled) {
                    return
                }

                handleCompletedFile(url, file)
            }

            override fun onAudiobookFileDidBecomeStreamable(urlListDownload: UrlListDownload, url: URL) {
                Assertions.assertMainThread()
                if (isCanceled) {
                    return
                }

                listener?.onFileDidBecomeStreamable(url)
            }

            override fun onAudiobookDownloadDidFailWithError(urlListDownload: UrlListDownload, error: Exception) {
                Assertions.assertMainThread()
                if (isCanceled) {
                    return
                }

                failed(error)
            }

            override fun onAudiobookDownloadProgress(
                urlListDownload: UrlListDownload,
                downloadingFile: Int,
                totalFiles: Int,
                bytesOfFileReceived: Long,
                expectedFileContentLength: Long
            ) {
                Assertions.assertMainThread()
                if (isCanceled) {
                    return
                }

                filesDownloaded = downloadingFile
                expectedFilesToDownload = totalFiles
                bytesDownloaded = bytesOfFileReceived
                expectedBytesToDownload = expectedFileContentLength

                // Progress on the cover does not change the running total; only progress on an
                // audio URL recomputes it.
                val downloadingAudio = audioUrls.contains(urlListDownload.downloadingUrl)

                val totalDownloadedBytes =
                    if (downloadingAudio) {
                        // This sums the lengths of the items before downloadingFile and adds the
                        // bytes received so far. For example, with lengths [100, 200, 300],
                        // downloadingFile 3 and 50 bytes received, the total is 100 + 200 + 50 =
                        // 350; a downloadingFile of 0 would make subList throw.
                        totalBytesDownloaded = audioItems.map { it.length }.subList(0, downloadingFile - 1).sum() +
                            bytesOfFileReceived
                        totalBytesDownloaded
                    } else {
                        totalBytesDownloaded
                    }
                listener?.onProgress(
                    downloadingFile,
                    totalFiles,
                    bytesOfFileReceived,
                    expectedFileContentLength,
                    totalDownloadedBytes,
                    totalExpectedBytes
                )
            }

            // Completion first deletes the temp directory, and only then reports success.
            override fun onAudiobookDownloadDidComplete(urlListDownload: UrlListDownload) {
                Assertions.assertMainThread()
                if (isCanceled) {
                    return
                }

                cleanUpCompletedDownload()
            }
        }
        // The reference is stored before the download starts so that cancel and downloadingUrl can
        // reach it once callbacks begin.
        this.audiobookDownload = audiobookDownload
        audiobookDownload.startDownload()
        return true
    }
}
