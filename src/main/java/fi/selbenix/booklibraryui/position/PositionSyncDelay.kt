/*
 * Schedules a single pending UploadPositions command, or cancels it, on one handler, with each new
 * schedule replacing the previous one.
 */
package fi.selbenix.booklibraryui.position

import fi.selbenix.common.reducerstore.Effect
import fi.selbenix.common.utils.AndroidVersionUtils
import fi.selbenix.common.utils.postAtTime

/**
 * Thirty seconds, expressed in milliseconds.
 */
private const val UPLOAD_SCHEDULE_FREQUENCY = 30 * 1000

internal class PositionSyncDelay {
    private val handler = AndroidVersionUtils.currentLooperHandler()

    // Without a previous upload the upload is scheduled for now, otherwise one frequency after it.
    fun scheduleUploadPositions(
        previous: Long?,
        clock: () -> Long,
    ) = Effect<PositionSyncCommand> { publisher ->
        val now = clock()
        // The result is an absolute time, not a duration; for example, previous = 100000 gives
        // 130000, and clock is read but unused here.
        val delay = previous?.let { it + UPLOAD_SCHEDULE_FREQUENCY } ?: now
        // Removing earlier callbacks posted with the same token keeps at most one upload queued.
        handler.removeCallbacksAndMessages(this)
        handler.postAtTime(delay, this) { publisher(UploadPositions) }
    }

    fun deschedule() = Effect<PositionSyncCommand> {
        handler.removeCallbacksAndMessages(this)
    }
}
