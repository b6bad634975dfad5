/*
 * Opens a downloaded facsimile edition by asking the editions presenter for an open intent, racing
 * that request against a 20-second timeout. The open method marks the issue as opening and waits
 * for editions from the manager. It then fetches the edition on the IO dispatcher and requests the
 * intent inside runInUi. A per-call AtomicBoolean lets only the first of the intent callback and
 * the timeout act, and whichever acts clears the opening state and calls startActivity. On
 * download success of a Facsimile it calls canBeOpened, and the other listener callbacks do
 * nothing.
 */
package fi.hs.android.lanecontentservice.facsimile

import android.content.Context
import android.content.Intent
import com.fenravo.android.extensions.schedule
import com.fenravo.android.pass
import com.fenravo.android.runInUi
import com.fenravo.android.time.Timestamp
import com.fenravo.android.time.seconds
import fi.hs.android.common.api.issue.IssueStatusService
import fi.hs.android.common.api.model.Facsimile
import fi.hs.android.common.api.model.Issue
import fi.hs.android.lanecontentservice.listener.LcDownloadNotificationHandler
import fi.hs.android.lanecontentservice.listener.LcDownloaderListener
import fi.hs.android.lanecontentservice.open.LcOpener
import fi.hs.android.lanecontentservice.open.withLaneContentId
import fi.selbenix.editions.OpenError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mu.KotlinLogging
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Upper bound on how long open waits for the open-intent callback before giving up and deleting
 * the edition.
 */
private val GET_OPEN_EDITION_INTENT_TIMEOUT = 20.seconds
private val logger = KotlinLogging.logger {}

class FacsimileOpener(
    private val facsimileManager: FacsimileManager,
    private val issueStatusService: IssueStatusService,
    context: Context,
    notificationHandler: LcDownloadNotificationHandler
) : LcOpener<UUID>(context, notificationHandler), LcDownloaderListener {
    /**
     * Runs the timeout tasks of every open call in turn on one thread.
     */
    private val executor = Executors.newSingleThreadScheduledExecutor()

    override fun open(context: Context, issue: Issue, t: UUID) {
        logger.debug { "open(${issue.id}, $t)" }
        issueStatusService.setOpening(issue.id)
        facsimileManager.post { editions ->
            editions?.let {
                logger.debug { "opening $t" }

                // Timeout for [EditionPresenter.getOpenEditionIntent].
                // The timeout action should only be fired
                // if [getOpenEditionIntent] callback has not run yet.
                val callbackRun = AtomicBoolean()
                // Runs once after 20 seconds and acts only if it claims the flag first: a callback
                // at 3 s cancels it, while a callback at 25 s finds the flag taken and just logs.
                val future = executor.schedule(GET_OPEN_EDITION_INTENT_TIMEOUT) {
                    if (!callbackRun.getAndSet(true)) {
                        issueStatusService.clearOpening(issue)
                        // delete also the facsimile
                        editions.downloadedEditionsManager.deleteEdition(editionId = t) {
                            logger.debug { "facsimile $t deleted" }
                            issueStatusService.setNotLoaded(issue.id)
                        }

                        startActivity(null)
                        logger.debug { "getOpenEditionIntent(${issue.id}, $t) took more than ${GET_OPEN_EDITION_INTENT_TIMEOUT.toSecondsString()}" }
                    }
                }

                // Start time for logging how late a callback arrived after the timeout won.
                val time = Timestamp.RelativeTime.now()

                CoroutineScope(Dispatchers.IO).launch {
                    facsimileManager.fetchEditionNonSuspend(editions, t).let { edition ->
                        runInUi {
                            // If the fetch yields null, no intent is requested, so the scheduled
                            // timeout is what ends the opening state.
                            edition?.let {
                                editions.editionPresenter.getOpenEditionIntent(
                                    edition
                                ) { intentOpt: Intent?, openError: OpenError? ->
                                    if (!callbackRun.getAndSet(true)) {
                                        // Cancelling only drops the pending task, because the flag
                                        // already keeps the timeout from acting.
                                        future.cancel(false)

                                        logger.debug { "intentOpt: $intentOpt, openError: $openError" }
                                        intentOpt?.withLaneContentId(issue.id)
                                        issueStatusService.clearOpening(issue)
                                        startActivity(intentOpt)
                                    } else {
                                        // Reached when the timeout already fired, so the intent is
                                        // dropped and only the elapsed time is logged.
                                        logger.debug { "getOpenEditionIntent(${issue.id}, $t) took ${time.elapsed.toSecondsString()}" }
                                    }
                                }
                            }
                        }
                    }
                }
            } ?: run {
                // With no editions, the opening state ends at once and no timeout is scheduled.
                logger.debug { "no editions" }
                issueStatusService.clearOpening(issue)
                startActivity(null)
            }
        }
    }

    /**
     * Only Facsimile issues are handled, and canBeOpened gets the issue id together with its uuid,
     * while the editions value from post goes unused.
     */
    override fun onSuccess(issue: Issue) {
        when (issue) {
            is Facsimile -> facsimileManager.post { editions ->
                canBeOpened(issue.id, issue.uuid)
            }
            else -> pass
        }
    }

    override fun onStart(issue: Issue) { }
    override fun onProgress(issue: Issue, progress: Float) { }
    override fun onReadyForPresentation(issue: Issue) { }
    override fun onDownloadStart(issue: Issue) { }
    override fun onError(issue: Issue, reverseProgress: Boolean, errorMessage: String, toastTextId: Int?, throwable: Throwable?) { }
}
