/*
 * Holds at most one pending issue and hands it out once, so only one reader opening proceeds at a
 * time. setLaneContentToOpen records the issue and a timestamp. getLaneContentToOpen returns it
 * only when no opening is active, the id matches and TIME_TO_OPEN has not elapsed. It then marks
 * opening active until doneOpening resets the flag, which activeObservable exposes.
 */
package fi.hs.android.lanecontentservice.open

import com.fenravo.android.time.Duration
import com.fenravo.android.time.Timestamp
import com.fenravo.android.time.seconds
import fi.hs.android.common.api.model.Issue
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.mutableObservable
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

/**
 * Class managing operation of opening Lane Contents to reading.
 * Ensures that no other activity is opened on top of already existing reader activity.
 */
object LcOpenerManager {

    private var issue: Issue? = null

    private val TIME_TO_OPEN: Duration = 30.seconds

    /**
     * Starts one timeout in the past, so at startup no request counts as recent.
     */
    private var openCommandIssued: Timestamp.RelativeTime = Timestamp.RelativeTime.now().minus(TIME_TO_OPEN)

    private val internalIsActiveObservable: MutableObservable<Boolean> = mutableObservable(false)
    val activeObservable: Observable<Boolean> = internalIsActiveObservable
    @get:Synchronized
    var isActive: Boolean by internalIsActiveObservable

    @Synchronized
    fun setLaneContentToOpen(issueToOpen: Issue) {
        logger.trace { "setLaneContentToOpen(${issueToOpen.id})" }
        issue = issueToOpen
        openCommandIssued = Timestamp.RelativeTime.now()
    }

    @Synchronized
    fun getLaneContentToOpen(lcId: String): Issue? {
        logger.trace { "getLaneContentToOpen($lcId)" }
        // A matching id clears the pending issue before the timeout check, so an expired request
        // is consumed and lost. With an active opening or a different id, it stays pending.
        return issue
                .takeUnless { isActive }
                ?.takeIf { lcId == it.id }
                ?.also { issue = null }
                ?.takeUnless { openCommandIssued.hasElapsed(TIME_TO_OPEN) }
                ?.also { isActive = true }
    }

    @Synchronized
    fun doneOpening() {
        logger.trace { "doneOpening()" }
        isActive = false
    }
}
