package fi.selbenix.editions.internal.provider

import fi.selbenix.common.Helpers
import fi.selbenix.common.Log
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.rx.error
import fi.selbenix.common.rx.success
import fi.selbenix.common.urldownload.URLDownload
import fi.selbenix.editions.internal.io.configureUrlDownload
import fi.selbenix.editions.internal.model.IssuesEtagStore
import fi.selbenix.editions.internal.model.IssuesHashStore
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.subjects.SingleSubject
import org.json.JSONObject
import java.io.File
import java.util.concurrent.Executor

/**
 * Keeps one feed's issues catalog file up to date. When a hash is stored, update() asks for a
 * diff; otherwise it runs a full download. Both results are handled on backgroundExecutor. Any
 * failure in the diff path clears the stored etag and hash and re-enters update, which then takes
 * the full path. The Single emits true when the file was rewritten and false when it was already
 * current.
 */
internal class SingleListProvider(
    private val url: String,
    private val downloadQueue: IUrlDownloadQueue,
    private val issuesEtagStore: IssuesEtagStore,
    private val issuesHashStore: IssuesHashStore,
    private val backgroundExecutor: Executor,
    private val issuesOrgJsonFileFactory: (String) -> File?
) : EditionsProvider {
    /**
     * Computed once and used as the key for the etag store, the hash store and the file factory.
     */
    private val feedId = urlToId(url)

    /**
     * One SingleSubject is created here and passed through every step and retry, so a fallback to
     * a full download completes the same subject the caller holds.
     */
    override fun update(): Single<Boolean> = SingleSubject.create<Boolean>().also { update(it) }

    // A stored issues hash allows fetching only the diff; otherwise the full catalog is fetched.
    private fun update(single: SingleSubject<Boolean>) {
        // A null hash, either on first run or after a reset, leads to the full path.
        issuesHashStore.issuesHashForFeedId(feedId)?.also {
            startDiffCatalogUpdate(it, single)
        } ?: run {
            startFullCatalogUpdate(single)
        }
    }

    private fun startFullCatalogUpdate(single: SingleSubject<Boolean>) {
        // The stored etag is passed into the download setup, and processFullDownload treats a 304
        // reply as "unchanged" without touching the stores.
        val download = configureUrlDownload(url, downloadQueue, issuesEtagStore.etagForFeedId(feedId), null)
        download.setListener(object : URLDownload.Listener() {
            override fun onCompletion(download: URLDownload, success: Boolean, error: Exception?) {
                if (success) {
                    processFullDownload(download, single)
                } else {
                    single.onError(error)
                }
            }
        })
        downloadQueue.queueDownload(download)
    }

    private fun startDiffCatalogUpdate(hash: String, single: SingleSubject<Boolean>) {
        // The hash is appended after a single slash: a url ending in "feed/" with hash "h1" gives
        // "feed/diff/h1". An unparseable URL fails the Single directly, with no fallback.
        val diffUrl = URLDownload.getUrlFromString(url.removeSuffix("/") + "/diff/" + hash) ?: run {
            single.onError(Exception(""))
            return
        }
        val download = downloadQueue.urlDownloadFactory.downloadToMemory(diffUrl)
        download.setReadTimeout(60 * 1000)
        download.setListener(object : URLDownload.Listener() {
            override fun onCompletion(download: URLDownload, success: Boolean, error: Exception?) {
                if (success) {
                    // The diff endpoint can also answer with a full catalog. Bodies that are not
                    // recognized as a diff go through the full-download handling.
                    if (isDiffResponse(download)) {
                        processDiffDownload(download, single)
                    } else {
                        processFullDownload(download, single)
                    }
                } else {
                    single.onError(error)
                }
            }
        })
        downloadQueue.queueDownload(download)
    }

    private fun processFullDownload(download: URLDownload, single: SingleSubject<Boolean>) {
        // Disk and store work runs off the download callback.
        backgroundExecutor.execute {
            if (download.isCanceled) {
                single.onError(Exception("download cancelled"))
                return@execute
            }
            val httpStatusCode = download.httpStatusCode
            val downloadedBytes = download.downloadedBytes

            // An empty body is accepted only with a 304. In any other case both stores are
            // cleared, so the next update makes an unconditional full download.
            if (downloadedBytes.isEmpty() && httpStatusCode != 304) {
                issuesEtagStore.saveEtagForFeedId(feedId, null)
                issuesHashStore.saveIssuesHashForFeedId(feedId, null)
                single.onError(Exception("download is empty"))
                return@execute
            }

            when (httpStatusCode) {
                200 -> {
                    val file = issuesOrgJsonFileFactory(feedId)
                    if (file != null) {
                        // The hash is read from the same body being saved, so a later update can
                        // request a diff against exactly this catalog.
                        val issuesHash = getIssuesHash(download)
                        if (Helpers.saveBytesToDisk(file, downloadedBytes)) {
                            single.onSuccess(true)
                            issuesEtagStore.saveEtagForFeedId(feedId, download.etag)
                            issuesHashStore.saveIssuesHashForFeedId(feedId, issuesHash)
                        } else {
                            single.onError(Exception("Unable to save issues json file for feed: $url"))
                            issuesEtagStore.saveEtagForFeedId(feedId, null)
                            issuesHashStore.saveIssuesHashForFeedId(feedId, null)
                        }
                    } else {
                        single.onError(Exception("Unable to access issues json file for feed: $url"))
                        issuesEtagStore.saveEtagForFeedId(feedId, null)
                        issuesHashStore.saveIssuesHashForFeedId(feedId, null)
                    }
                }
                // The file on disk is still current, so the stored etag and hash are kept.
                304 -> {
                    single.onSuccess(false)
                }
                else -> {
                    // Other status codes fail the Single without clearing the stores.
                    single.onError(Exception("Unexpected status code from feed: $url"))
                }
            }
        }
    }

    private fun processDiffDownload(download: URLDownload, single: SingleSubject<Boolean>) {
        backgroundExecutor.execute {
            if (download.isCanceled) {
                single.onError(Exception("download cancelled"))
                return@execute
            }
            // From here on, problems with the diff (non-200, empty body, unparseable diff, missing
            // file) lead to a full download instead of an error.
            if (download.httpStatusCode != 200) {
                retryWithFullDownload(single)
                return@execute
            }
            val downloadedBytes = download.downloadedBytes
            if (downloadedBytes.isEmpty()) {
                retryWithFullDownload(single)
                return@execute
            }
            val diff = CatalogDiff.fromData(download.responseAsUTF8String) ?: run {
                retryWithFullDownload(single)
                return@execute
            }
            // A diff with no changes emits false and leaves the stores and the file untouched.
            if (!diff.containsChanges) {
                single.onSuccess(false)
                return@execute
            }
            val file = issuesOrgJsonFileFactory(feedId) ?: run {
                retryWithFullDownload(single)
                return@execute
            }
            val catalogString = Helpers.loadStringFromDisk(file) ?: run {
                retryWithFullDownload(single)
                return@execute
            }
            // The merged catalog replaces the file. The new hash comes from the diff and the etag
            // from the response, and both are stored only after the write succeeds.
            applyDiffToCatalog(catalogString, download, diff)
                .success {
                    if (Helpers.saveStringToDisk(file, it)) {
                        issuesHashStore.saveIssuesHashForFeedId(feedId, diff.issuesHash)
                        issuesEtagStore.saveEtagForFeedId(feedId, download.etag)
                        single.onSuccess(true)
                        Log.debug("diff applied with success to $feedId")
                    } else {
                        retryWithFullDownload(single)
                    }
                }
                .error {
                    retryWithFullDownload(single)
                }
        }
    }

    /**
     * Clearing the hash forces update onto the full path, and clearing the etag makes that request
     * unconditional. Because full-download failures call onError rather than retrying, there is at
     * most one fallback per update.
     */
    private fun retryWithFullDownload(single: SingleSubject<Boolean>) {
        issuesHashStore.saveIssuesHashForFeedId(feedId, null)
        issuesEtagStore.saveEtagForFeedId(feedId, null)
        update(single)
    }

    /**
     * A body counts as a diff only when it has "issues_hash" and no "issues". For example,
     * {"issues_hash":"h"} is a diff, while a body with both keys is a full catalog. Empty or
     * malformed JSON counts as not a diff.
     */
    private fun isDiffResponse(download: URLDownload): Boolean {
        val downloadedBytes = download.downloadedBytes
        if (downloadedBytes.isEmpty()) {
            return false
        }
        try {
            val json = JSONObject(download.responseAsUTF8String)
            if (json.has("issues")) {
                return false
            }
            return json.has("issues_hash")
        } catch (e: Exception) {
            Log.error(e)
            return false
        }
    }

    /**
     * Returns null when the body is empty, malformed or has no "issues_hash". Saving that null
     * makes the next update use the full path again.
     */
    private fun getIssuesHash(download: URLDownload): String? {
        val downloadedBytes = download.downloadedBytes
        if (downloadedBytes.isEmpty()) {
            return null
        }
        try {
            val json = JSONObject(download.responseAsUTF8String)
            if (json.has("issues_hash")) {
                return json.getString("issues_hash")
            }
        } catch (e: Exception) {
            Log.error(e)
        }
        return null
    }
}
