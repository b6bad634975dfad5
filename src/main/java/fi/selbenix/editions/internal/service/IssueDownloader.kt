package fi.selbenix.editions.internal.service

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import fi.selbenix.ads.AdManager
import fi.selbenix.common.ExecutorPool
import fi.selbenix.common.Helpers
import fi.selbenix.common.Log
import fi.selbenix.common.StorageOption
import fi.selbenix.common.UiThreadExecutor
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.rx.UiScheduler
import fi.selbenix.common.urldownload.URLDownloadQueue
import fi.selbenix.editions.DownloadInfoException
import fi.selbenix.editions.internal.entitlements.DownloadInfo
import fi.selbenix.editions.internal.entitlements.EditionsDownloadInfoProvider
import fi.selbenix.editions.internal.io.OnDiskEditionsProvider
import fi.selbenix.editions.internal.util.DataStorage
import fi.selbenix.editions.internal.util.LoadDelegateSupport
import fi.selbenix.maggio.reader.LibraryIssue
import fi.selbenix.maggio.reader.Maggio
import fi.selbenix.maggio.reader.MaggioReaderActivity
import fi.selbenix.maggio.reader.loading.CryptorDataProcessor
import fi.selbenix.maggio.reader.loading.DataProcessor
import java.util.Date
import java.util.UUID

/**
 * Brings issues onto the device and prepares them for the reader. [download] fetches the
 * issue's download information, downloads and unpacks its archive (unless it is on the device
 * already) and hands back the intent that opens it. Progress goes out as local broadcasts
 * (the `fi.selbenix.maggio.library.intent.*` actions, per issue UUID).
 */
internal object IssueDownloader {
    interface ConfigProvider {
        fun issueMaxZoomFactor(): Float
        fun dataEncryptionKey(): String?
        fun dataEncryptionIv(): String?
        fun isDebug(): Boolean
    }

    /**
     * Told when an issue's download starts and ends.
     */
    interface EventListener {
        fun onIssueDownloadStarted(uuid: UUID) {}
        fun onIssueDownloadFinished(uuid: UUID, success: Boolean) {}
    }

    fun interface ErrorHandler {
        fun onError(localizedError: String?, maggioError: Throwable?)
    }

    fun interface MaggioConfigurator {
        fun configure(maggio: Maggio)
    }

    interface DownloadCallbacks {
        fun onIssueReady(uuid: UUID, openIntent: Intent?)
        fun onIssueDownloadFailedWithNoEntitlements(uuid: UUID)
        fun onDownloadProcessFinished(uuid: UUID, cancelled: Boolean, error: Throwable?)
    }

    private const val ACTION = "fi.selbenix.maggio.library.intent.action."
    private const val EXTRA = "fi.selbenix.maggio.library.intent.extra."

    private lateinit var context: Context
    private lateinit var storageOption: StorageOption
    private lateinit var configProvider: ConfigProvider
    private lateinit var eventListener: EventListener
    private lateinit var errorHandler: ErrorHandler
    private lateinit var maggioConfigurator: MaggioConfigurator
    private lateinit var onDiskEditionsProvider: OnDiskEditionsProvider
    private lateinit var downloadInfoProvider: EditionsDownloadInfoProvider
    private lateinit var downloadQueue: IUrlDownloadQueue

    private val loads = mutableMapOf<UUID, LibraryIssue>()

    fun configure(
        context: Context,
        storageOption: StorageOption,
        configProvider: ConfigProvider,
        eventListener: EventListener,
        errorHandler: ErrorHandler,
        maggioConfigurator: MaggioConfigurator,
        editionsProviderInterface: OnDiskEditionsProvider,
        downloadInfoProvider: EditionsDownloadInfoProvider,
    ) {
        this.context = context.applicationContext
        this.storageOption = storageOption
        this.configProvider = configProvider
        this.eventListener = eventListener
        this.errorHandler = errorHandler
        this.maggioConfigurator = maggioConfigurator
        this.onDiskEditionsProvider = editionsProviderInterface
        this.downloadInfoProvider = downloadInfoProvider
        if (!this::downloadQueue.isInitialized) {
            downloadQueue = URLDownloadQueue("issues", this.context)
        }
    }

    /**
     * [values] describe the issue (`guid`, `is_available_free`, `name` …). Ends with
     * onDownloadProcessFinished, or with onIssueDownloadFailedWithNoEntitlements when the reader's
     * rights are refused; onIssueReady comes before the finish when the issue could be opened.
     */
    fun download(uuid: UUID, values: ContentValues, callbacks: DownloadCallbacks) {
        if (!this::context.isInitialized) {
            callbacks.onDownloadProcessFinished(uuid, false, IllegalStateException("Editions is not initialized"))
            return
        }
        val directory = DataStorage.issueDownloadDir(context, storageOption, uuid.toString())
        if (directory == null) {
            callbacks.onDownloadProcessFinished(uuid, false, IllegalStateException("No storage for issue $uuid"))
            return
        }
        if (loads.containsKey(uuid)) {
            callbacks.onDownloadProcessFinished(uuid, false, IllegalStateException("Issue $uuid is already loading"))
            return
        }
        broadcast("DOWNLOAD_STARTING", uuid)
        eventListener.onIssueDownloadStarted(uuid)

        val guid = values.getAsString("guid") ?: uuid.toString()
        val isAvailableFree = values.getAsBoolean("is_available_free") ?: false
        if (java.io.File(directory, LibraryIssue.READY_MARKER).exists()) {
            issueReady(uuid, directory, callbacks)
            return
        }
        downloadInfoProvider.downloadInfo(guid, isAvailableFree)
            .observeOn(UiScheduler.scheduler)
            .subscribe({ info -> load(uuid, directory, info, callbacks) }, { error ->
                Log.warn("Download information for $uuid failed", error)
                errorHandler.onError(error.message, error)
                if (error is DownloadInfoException.NoEntitlements || error is DownloadInfoException.InvalidEntitlements ||
                    error is DownloadInfoException.NoToken || error is DownloadInfoException.EntitlementsExpired
                ) {
                    broadcast("STOPPED", uuid)
                    callbacks.onIssueDownloadFailedWithNoEntitlements(uuid)
                } else {
                    broadcast("ISSUE_OPEN_FAILED", uuid) { putExtra(EXTRA + "MESSAGE", error.toString()) }
                    callbacks.onDownloadProcessFinished(uuid, false, error)
                }
                eventListener.onIssueDownloadFinished(uuid, false)
            })
    }

    private fun load(uuid: UUID, directory: java.io.File, info: DownloadInfo, callbacks: DownloadCallbacks) {
        val delegate = object : LoadDelegateSupport() {
            override fun libraryIssueStartedDownload(issue: LibraryIssue) {
                super.libraryIssueStartedDownload(issue)
                onDiskEditionsProvider.updateOnDiskStateForIssue(uuid, true, false, null)
            }

            override fun dataProcessorForLibraryIssue(issue: LibraryIssue, resuming: Boolean): DataProcessor =
                CryptorDataProcessor(info.decryptKey, info.iv ?: info.dataIv!!)

            override fun libraryIssueDownloadProgressed(issue: LibraryIssue, downloadedTotalBytes: Long, expectedTotalBytes: Long) {
                super.libraryIssueDownloadProgressed(issue, downloadedTotalBytes, expectedTotalBytes)
                val percent = if (expectedTotalBytes > 0) (downloadedTotalBytes * 100 / expectedTotalBytes).toInt() else 0
                broadcast("DOWNLOAD_PROGRESS_CHANGE", uuid) {
                    putExtra(EXTRA + "PROGRESS", percent)
                    putExtra(EXTRA + "PROGRESS_DOWNLOADED_BYTES", downloadedTotalBytes.toFloat())
                    putExtra(EXTRA + "PROGRESS_EXPECTED_BYTES", expectedTotalBytes.toFloat())
                }
            }

            override fun libraryIssueDownloadCompleted(issue: LibraryIssue) {
                super.libraryIssueDownloadCompleted(issue)
                broadcast("DOWNLOAD_COMPLETED", uuid)
            }

            override fun libraryIssueLoadSucceeded(issue: LibraryIssue) {
                super.libraryIssueLoadSucceeded(issue)
                loads.remove(uuid)
                onDiskEditionsProvider.updateOnDiskStateForIssue(uuid, true, true, Date())
                issueReady(uuid, directory, callbacks)
            }

            override fun libraryIssueLoadFailed(issue: LibraryIssue, exception: Exception) {
                super.libraryIssueLoadFailed(issue, exception)
                loads.remove(uuid)
                errorHandler.onError(exception.message, exception)
                broadcast("ISSUE_OPEN_FAILED", uuid) { putExtra(EXTRA + "MESSAGE", exception.toString()) }
                callbacks.onDownloadProcessFinished(uuid, false, exception)
                eventListener.onIssueDownloadFinished(uuid, false)
            }

            override fun libraryIssueLoadCancelled(issue: LibraryIssue) {
                super.libraryIssueLoadCancelled(issue)
                loads.remove(uuid)
                broadcast("STOPPED", uuid)
                callbacks.onDownloadProcessFinished(uuid, true, null)
                eventListener.onIssueDownloadFinished(uuid, false)
            }
        }
        val issue = LibraryIssue(uuid, info.archiveUrl, info.metadataUrl, directory, downloadQueue, delegate)
        loads[uuid] = issue
        issue.load()
    }

    private fun issueReady(uuid: UUID, directory: java.io.File, callbacks: DownloadCallbacks) {
        try {
            maggioConfigurator.configure(Maggio.getInstance())
        } catch (e: IllegalStateException) {
            Log.warn("Maggio is not configured", e)
        }
        val openIntent = Intent(context, MaggioReaderActivity::class.java)
            .putExtra(MaggioReaderActivity.EXTRA_ISSUE_ID, uuid.toString())
            .putExtra(MaggioReaderActivity.EXTRA_ISSUE_DIRECTORY, directory.absolutePath)
        broadcast("ISSUE_READY", uuid)
        callbacks.onIssueReady(uuid, openIntent)
        callbacks.onDownloadProcessFinished(uuid, false, null)
        eventListener.onIssueDownloadFinished(uuid, true)
    }

    fun cancelDownload(uuid: UUID, notify: Boolean) {
        val issue = loads.remove(uuid) ?: return
        issue.cancel()
        if (notify) {
            broadcast("STOPPED", uuid)
        }
    }

    /**
     * Forgets the issue's on-disk state; [cleanIssueDownloadDir] removes its files.
     */
    fun deleteIssue(uuid: UUID) {
        cancelDownload(uuid, false)
        onDiskEditionsProvider.updateOnDiskStateForIssue(uuid, false, false, null)
    }

    fun deleteAllIssues(notify: Boolean) {
        loads.keys.toList().forEach { cancelDownload(it, notify) }
        onDiskEditionsProvider.onDiskEditions.keys.forEach {
            onDiskEditionsProvider.updateOnDiskStateForIssue(it, false, false, null)
        }
    }

    /**
     * Deletes the issue's folder on the file-system executor, then calls [completion] there.
     */
    fun cleanIssueDownloadDir(context: Context, issueId: String, adManager: AdManager?, completion: (() -> Unit)?) {
        val directory = DataStorage.issueDownloadDir(context, storageOption, issueId)
        ExecutorPool.fsExecutor.execute {
            directory?.let { Helpers.deleteDirectory(it) }
            completion?.invoke()
        }
    }

    private fun broadcast(action: String, uuid: UUID, extras: Intent.() -> Unit = {}) {
        val intent = Intent(ACTION + action).putExtra(EXTRA + "UUID", uuid.toString()).apply(extras)
        UiThreadExecutor.execute { LocalBroadcastManager.getInstance(context).sendBroadcast(intent) }
    }
}
