/*
 * Base for openers that pair an issue with per-issue open data and open it once both are present.
 * setToBeOpened registers the issue with LcOpenerManager and opens at once if data for its id is
 * already stored. Otherwise a later canBeOpened call stores the data and opens. startActivity
 * launches the intent and calls doneOpening even when the intent is null.
 */
package fi.hs.android.lanecontentservice.open

import android.content.Context
import android.content.Intent
import com.fenravo.android.runInUi
import fi.hs.android.common.api.model.Issue
import fi.hs.android.lanecontentservice.listener.LcDownloadNotificationHandler
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

abstract class LcOpener<T>(
        val context: Context,
        val notificationHandler: LcDownloadNotificationHandler
) {

    val openData: MutableMap<String, T> = hashMapOf()

    abstract fun open(context: Context, issue: Issue, openData: T)

    fun setToBeOpened(issue: Issue): Boolean {
        LcOpenerManager.setLaneContentToOpen(issue)
        val data = openData[issue.id]
        if (data != null) {
            canBeOpened(issue.id, data)
        }
        return data != null
    }

    fun canBeOpened(issueId: String, t: T) {
        // openData is written on the UI thread here. If the manager returns null, the error is
        // logged and the data still stays stored.
        runInUi {
            openData[issueId] = t
            LcOpenerManager.getLaneContentToOpen(issueId)?.let { open(context, it, t) }
                    ?: logger.error { "No Issue found for $issueId" }
        }
    }

    fun cannotBeOpened(maggioId: String) {
        openData.remove(maggioId)
    }

    fun startActivity(intent: Intent?) {
        intent?.let {
            notificationHandler.removeDownloadReadyNotification(it.issueId)
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }?.let {
            context.startActivity(it)
        }
        LcOpenerManager.doneOpening()
    }
}
