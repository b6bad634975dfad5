/*
 * Keeps cover images on disk, one file per source URL, named by the SHA-256 hash of the URL
 * string, and downloads missing covers through a shared URL download queue. fetchCoverImage
 * returns a finished file at once and hands back the pending Single when the same URL is already
 * downloading. Otherwise it requests a height-limited version of the image into a temporary file,
 * and moves that file into the cover directory when the download ends with a 2xx status.
 * activeDownloads is keyed by the unscaled URL string, and its entry is dropped when the download
 * completes.
 */
package fi.selbenix.booklibraryui.audiobooks

import android.content.Context
import fi.selbenix.booklibraryui.R
import fi.selbenix.common.Guid
import fi.selbenix.common.Helpers
import fi.selbenix.common.Log
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.ui.ScaledImageUrlProvider
import fi.selbenix.common.urldownload.URLDownload
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.subjects.SingleSubject
import java.io.File
import java.net.URL

class CoverImageStore(
    context: Context,
    private val coverImageDirectory: File,
    private val downloadTempDirectory: File,
    private val downloadQueue: IUrlDownloadQueue,
) {
    /**
     * Pending downloads keyed by the original URL string, so callers asking for the same cover
     * share one Single instead of queueing a second download.
     */
    private val activeDownloads = mutableMapOf<String, Single<File>>()
    /**
     * Covers are requested at this height in pixels, converted from the dimension resource.
     */
    private val maxCoverHeight: Int = context.resources.getDimension(R.dimen.audiobooksMaxCoverHeight).toInt()

    init {
        // A failure here is only logged, and construction still succeeds.
        if (!coverImageDirectory.exists() && !coverImageDirectory.mkdirs()) {
            Log.warn { "Could not create cover image dir: $coverImageDirectory" }
        }
    }

    /**
     * Returns null when the directory cannot be listed, for example when it does not exist.
     */
    fun allCoverImageFiles(): Array<File>? {
        return coverImageDirectory.listFiles()
    }

    /**
     * The same URL string always maps to the same file, whatever characters the URL contains.
     */
    fun coverImageFile(url: URL): File = File(coverImageDirectory, Helpers.sha256Hash(url.toString()))
    
    fun legacyCoverImageFile(guid: Guid): File = File(coverImageDirectory, guid.toString())

    fun isCoverDownloaded(url: URL): Boolean = coverImageFile(url).exists()

    @Suppress("LongMethod")
    fun fetchCoverImage(url: URL): Single<File> {
        if (isCoverDownloaded(url)) {
            return Single.just(coverImageFile(url))
        }

        val alreadyDownloading = activeDownloads[url.toString()]
        if (alreadyDownloading != null) {
            return alreadyDownloading
        }

        // The request goes to a scaled variant of the image, but the file name comes from the
        // original URL, so cache lookups don't depend on maxCoverHeight.
        val urlToDownload = ScaledImageUrlProvider.scaledImageUrl(url.toString(), 0, maxCoverHeight, scale = 1)
        val destinationFile = coverImageFile(url)
        // Writing to the temp directory first means a partial download never sits at the final
        // path, where isCoverDownloaded would count it as finished.
        val incompleteDestinationFile = File(downloadTempDirectory, "${destinationFile.name}.coverdownload")
        val subject = SingleSubject.create<File>()
        val download = downloadQueue.urlDownloadFactory.downloadToFile(URL(urlToDownload), incompleteDestinationFile)

        download.listener = object : URLDownload.Listener() {
            private fun onCompletionError(
                subject: SingleSubject<File>,
                error: Exception?,
                destinationFile: File,
            ) {
                subject.onError(error ?: Exception("Download failed: $destinationFile"))
            }

            override fun onCompletion(download: URLDownload, success: Boolean, e: Exception?) {
                // The entry is removed before the outcome is checked, so after either success or
                // failure a later call finds the file or starts a new download.
                activeDownloads -= url.toString()

                if (!success) {
                    onCompletionError(subject, e, destinationFile)
                    return
                }

                val code = download.httpStatusCode
                // Integer division keeps only the status class: 204 / 100 = 2 passes, while 304 /
                // 100 = 3 fails.
                if (code.div(100) != 2) {
                    onCompletionError(subject, e, destinationFile)
                    return
                }

                // A leftover destination file is removed before the rename, because renameTo does
                // not replace an existing file on every platform.
                if (destinationFile.exists() && !destinationFile.delete()) {
                    Log.warn { "Could not delete existing destination file: $destinationFile" }
                }
                if (!incompleteDestinationFile.renameTo(destinationFile)) {
                    val error =
                        "Could not move downloaded file ($incompleteDestinationFile) to destination file: $destinationFile"
                    Log.warn { error }
                    subject.onError(Exception(error))
                }
                subject.onSuccess(destinationFile)
            }
        }

        downloadQueue.queueDownload(download)
        activeDownloads += url.toString() to subject
        return subject
    }
}
