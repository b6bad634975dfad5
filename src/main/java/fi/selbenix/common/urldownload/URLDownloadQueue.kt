/*
 * Keeps a first-in, first-out deque of pending downloads and starts them through Cronet, with no
 * more than a set number running at once. Every change to the pending deque and the running list
 * happens inside tasks posted to the background executor. The default single-thread executor runs
 * these tasks one at a time, and its first task builds the engine and request factory before any
 * download task uses them. Queueing, completion and cancellation post a task that leads to
 * startNextDownload. That method starts one download and then posts itself again until the limit
 * is reached or the deque is empty.
 */
package fi.selbenix.common.urldownload

import android.content.Context
import fi.selbenix.common.Log
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.interfaces.UrlDownloadFactory
import java.io.File
import java.net.URL
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Deque
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import org.chromium.net.CronetEngine

class URLDownloadQueue @JvmOverloads constructor(
    private val name: String,
    context: Context,
    private val urlDownloadFactory: UrlDownloadFactory = defaultUrlDownloadFactory(),
    private val backgroundExecutor: Executor = Executors.newSingleThreadExecutor(),
    private val cacheConfig: CronetFactory.CacheConfig? = null
) :
    IUrlDownloadQueue, CronetRequestCompletionListener {

    private lateinit var cronetEngine: CronetEngine
    private lateinit var requestFactory: CronetRequestFactory

    /**
     * This is the upper bound on runningURLDownloads. Values below 1 are ignored by
     * setMaxConcurrentDownloads, so passing 0 keeps the previous limit.
     */
    private var maxConcurrency = 10
    private val urlDownloads: Deque<URLDownload> = ArrayDeque()
    private val runningURLDownloads = mutableListOf<URLDownload>()

    init {
        initHttpClient(context)
    }

    override fun getUrlDownloadFactory(): UrlDownloadFactory {
        return urlDownloadFactory
    }

    private fun initHttpClient(context: Context) {
        // The engine is built on the executor rather than inline, and the lateinit fields are
        // filled only when this task runs.
        this.backgroundExecutor.execute {
            val cronetEngine = CronetFactory.create(context, UrlDownloadQueueSettings.isCertificatePinningDisabled, cacheConfig)
            this.cronetEngine = cronetEngine
            val requestCallbackExecutor = Executors.newSingleThreadExecutor()
            this.requestFactory = CronetRequestFactory(cronetEngine, requestCallbackExecutor, this)
        }
    }

    override fun setMaxConcurrentDownloads(maxConcurrentDownloads: Int) {
        if (maxConcurrentDownloads < 1) {
            Log.warn("1 is the minimum concurrency for URLDownloadQueue")
        } else {
            this.maxConcurrency = maxConcurrentDownloads
        }
    }

    @Synchronized
    private fun startNextDownload() {
        backgroundExecutor.execute {
            if (runningURLDownloads.size >= maxConcurrency) {
                return@execute
            }

            val download = urlDownloads.pollFirst() ?: return@execute

            // Downloads cancelled while waiting stay in the deque and are dropped here, and then
            // the next one is tried.
            if (download.isCanceled()) {
                startNextDownload()
                return@execute
            }

            download.setQueue(this)
            Log.debug("Starting download for URL: " + download.getURL())
            download.notifyListenerOnStart()
            try {
                // A download counts as running only if its request starts. Otherwise its listener
                // gets a failed completion, and the download never enters the running list.
                requestFactory.request(download).start()
                runningURLDownloads.add(download)
            } catch (e: Exception) {
                Log.error(e)
                download.notifyListenerOnDownloadComplete(false, e)
            }

            // Posting again fills further free slots. With a limit of 10 and 12 queued, ten passes
            // start ten downloads and the eleventh stops at the limit check.
            startNextDownload()
        }
    }

    @Synchronized
    override fun queueDownload(download: URLDownload) {
        queueDownload(download, false)
    }

    @Synchronized
    override fun queueDownload(download: URLDownload, prioritized: Boolean) {
        backgroundExecutor.execute {
            download.setQueue(this)
            // Reset is called before the download enters the deque. Prioritized downloads go to
            // the front and are polled next.
            download.reset()

            if (prioritized) {
                urlDownloads.addFirst(download)
            } else {
                urlDownloads.addLast(download)
            }

            startNextDownload()
        }
    }

    @Synchronized
    override fun prioritizeDownloadWithCancellationOfPreviousInstances(download: URLDownload) {
        backgroundExecutor.execute {
            // Only pending entries with the same URL are cancelled, and running ones are left
            // alone. Looping over a copy keeps the loop independent of changes to the deque.
            val copy: List<URLDownload> = ArrayList(urlDownloads)

            for (queuedDownload in copy) {
                if (queuedDownload.getURL() == download.getURL()) {
                    queuedDownload.cancel()
                }
            }

            queueDownload(download, true)
        }
    }

    @Synchronized
    override fun cancelAllDownloads() {
        backgroundExecutor.execute {
            val newURLDownloadsList: List<URLDownload> = ArrayList(urlDownloads)
            val newRunningDownloadsList: List<URLDownload> = ArrayList(runningURLDownloads)
            // Both collections are emptied before any cancel call, so startNextDownload finds none
            // of these downloads afterwards.
            urlDownloads.clear()
            runningURLDownloads.clear()

            for (download in newRunningDownloadsList) {
                download.cancel()
            }

            for (download in newURLDownloadsList) {
                download.cancel()
            }
        }
    }

    override fun onDownloadCompleted(download: URLDownload) {
        backgroundExecutor.execute {
            // This frees a slot. If cancelAllDownloads already removed the download, remove does
            // nothing, and the queue still tries the next one.
            runningURLDownloads.remove(download)
            startNextDownload()
        }
    }

    fun cancelDownload(download: URLDownload) {
        backgroundExecutor.execute {
            Log.debug("Canceling download for URL: " + download.getURL())
            runningURLDownloads.remove(download)
            urlDownloads.remove(download)
        }
    }

    override fun toString(): String {
        return "URLDownloadQueue{mURLDownloads=$urlDownloads, mRunningURLDownloads=$runningURLDownloads, mName='$name', mUrlDownloadFactory=$urlDownloadFactory, mMaxConcurrency=$maxConcurrency}"
    }
}

private fun defaultUrlDownloadFactory(): UrlDownloadFactory {
    return object : UrlDownloadFactory {
        override fun downloadToMemory(url: URL): URLDownload {
            return URLDownload(url)
        }

        override fun downloadToFile(url: URL, destinationFile: File): URLDownload {
            return URLDownload(url, destinationFile)
        }
    }
}
