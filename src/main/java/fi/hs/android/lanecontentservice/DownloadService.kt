/*
 * An Android started service that turns each incoming intent into an action on a new
 * LcDownloadHandler: download or open an issue, cancel, or wipe all downloaded editions. Intents
 * are built by createIntent and read back through the Intent extension properties in the
 * companion. Each handler's completion callback calls safeStopSelf with the start id it was
 * created for. The service stops itself once the joined download and opener activity observable
 * reports that nothing is active.
 */
package fi.hs.android.lanecontentservice

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.fenravo.android.identity
import com.fenravo.android.intentEnum
import com.fenravo.android.intentSerializable
import com.fenravo.android.intentString
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.issue.IssueStatusService
import fi.hs.android.common.api.model.EditionByPath
import fi.hs.android.common.api.model.Issue
import fi.hs.android.common.utils.getEditionsBaseDir
import fi.hs.android.database.EditionDatabase
import fi.hs.android.lanecontentservice.facsimile.FacsimileManager
import fi.hs.android.lanecontentservice.listener.LcDownloadNotificationHandler
import fi.hs.android.lanecontentservice.listener.LcStatusUpdater
import fi.hs.android.lanecontentservice.open.LcOpenerHolder
import fi.hs.android.lanecontentservice.open.LcOpenerManager
import info.ljungqvist.yaol.Subscription
import org.apache.commons.io.FileUtils
import mu.KotlinLogging
import org.koin.android.ext.android.inject

private val logger = KotlinLogging.logger {}

/**
 * Downloads issues and handles opening, cancelling and deleting them.
 */
class DownloadService : Service() {

    companion object {
        /**
         * These extension properties are delegated to intent extras, so createIntent writes the
         * same keys that onStartCommand reads.
         */
        var Intent.serviceAction by intentEnum<Action>()
        var Intent.issue by intentSerializable<Issue>()
        var Intent.magazineId by intentString()
        var Intent.editionByPath by intentSerializable<EditionByPath>()

        /**
         * Optional values are written only when non-null, so a missing argument leaves its extra
         * unset. The extra lambda runs last on the built intent, and its result is the returned
         * intent.
         */
        internal fun createIntent(
            context: Context,
            action: Action,
            issue: Issue?,
            magazineId: String? = null,
            editionByPath: EditionByPath? = null,
            extra: Intent.() -> Intent = identity()
        ) = Intent(context, DownloadService::class.java).apply {
            serviceAction = action
            issue?.let { this.issue = it }
            magazineId?.let { this.magazineId = magazineId }
            editionByPath?.let { this.editionByPath = it }
        }.extra()
    }

    /**
     * Kept so each safeStopSelf call can close the previous watcher before subscribing again,
     * leaving at most one active.
     */
    private var isDoneSubscription: Subscription? = null

    /**
     * Set to the id of the most recent onStartCommand and compared against in safeStopSelf.
     */
    private var latestStartId: Int = 0

    val downloaderFactory: LcDownloaderFactory by inject()

    val openerHolder: LcOpenerHolder by inject()

    val notificationHandler: LcDownloadNotificationHandler by inject()

    val statusService: IssueStatusService by inject()

    val facsimileManager: FacsimileManager by inject()

    val editionDatabase: EditionDatabase by inject()

    val analytics: Analytics by inject()

    // True when neither downloads nor openers are active
    private val isDoneObservable = LcDownloadHandler.activeObservable.join(LcOpenerManager.activeObservable) { a, b ->
        !a && !b
    }

    /**
     * Stops the service when the flag is true and hands the flag back unchanged to
     * runAndOnChangeUntilTrue.
     */
    private val onDone: (Boolean) -> Boolean = {
        if (it) stopSelf()
        it
    }

    /**
     * Returns null, so the service cannot be bound and is driven only by start intents.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            // Recorded first so that completion callbacks from earlier starts compare against this
            // newer id.
            this.latestStartId = startId

            if (intent != null) {
                val lcDownloadHandler = LcDownloadHandler (
                    this,
                    analytics,
                    this,
                    statusService,
                    downloaderFactory,
                    openerHolder,
                    notificationHandler,
                    LcStatusUpdater(statusService),
                    {
                        logger.debug { "Download finished for startID $startId" }
                        // Passes the startId captured for this particular start, not the current
                        // latestStartId.
                        safeStopSelf(startId)
                    }
                )

                logger.info { "Starting Download Service with action ${intent.serviceAction}" }

                when (intent.serviceAction) {
                    // A false result returns START_NOT_STICKY, so the intent is not redelivered.
                    // Otherwise control reaches START_REDELIVER_INTENT below.
                    Action.START_DOWNLOAD -> if (!lcDownloadHandler.startDownload(intent.issue, false)) return START_NOT_STICKY
                    Action.OPEN_ISSUE -> if (!lcDownloadHandler.startDownload(intent.issue, true)) return START_NOT_STICKY
                    Action.OPEN_ISSUE_BY_PATH -> if (!lcDownloadHandler.startDownloadByPath(intent.editionByPath)) return START_NOT_STICKY
                    // Cancel actions return early with START_NOT_STICKY, so they are never
                    // redelivered.
                    Action.CANCEL_AND_DELETE -> {
                        lcDownloadHandler.cancelAndDelete(intent.issue)
                        return START_NOT_STICKY
                    }
                    Action.CANCEL -> {
                        lcDownloadHandler.cancel(intent.magazineId)
                        return START_NOT_STICKY
                    }
                    Action.CANCEL_AND_DELETE_ALL -> {
                        lcDownloadHandler.cancelAndDeleteAll()
                        val baseDir = getEditionsBaseDir()
                        // If the base directory neither exists nor can be created, or listFiles
                        // returns null, the loop gets an empty array.
                        val listFiles = if (baseDir.exists() || baseDir.mkdirs()) {
                            baseDir
                        } else {
                            null
                        }?.listFiles() ?: emptyArray()

                        // Each top-level entry is deleted, and any failures are ignored.
                        listFiles.forEach { FileUtils.deleteQuietly(it) }

                        // Previously downloaded facsimile editions are removed only when the
                        // manager posts to an existing instance, with no-op callbacks.
                        facsimileManager.postIfExists { editions ->
                            editions.downloadedEditionsManager.deleteAllDownloadedEditions({}, {})
                        }

                        editionDatabase.deleteAll()
                        statusService.removeAllLoadingAndLoaded()
                    }
                }
                // START_DOWNLOAD, OPEN_ISSUE, OPEN_ISSUE_BY_PATH and CANCEL_AND_DELETE_ALL end
                // here and ask the system to redeliver the intent.
                return START_REDELIVER_INTENT
            } else {
                // A null intent is thrown, caught below, logged, and answered with
                // START_NOT_STICKY.
                throw IllegalArgumentException("Intent must be set")
            }
        } catch (e: Exception) {
            logger.error(e) { "Error during DownloadService action processing" }
        }

        return START_NOT_STICKY
    }

    fun safeStopSelf(startId: Int) {
        logger.debug { "safe stop self startId = $startId, latestStartId = $latestStartId" }

        isDoneSubscription?.close()
        // Example: after starts 1, 2 and 3, finishing start 1 gives 1 < 3 and calls stopSelf(1).
        // Finishing start 3 skips the call and leaves stopping to the observable.
        if (startId < latestStartId) {
            logger.debug { "stop self $startId" }
            stopSelf(startId)
        }

        // onDone runs immediately and again on each change until nothing is active, then stops the
        // service.
        isDoneSubscription = isDoneObservable.runAndOnChangeUntilTrue(onDone)
    }
}
