/*
 * Handles the database result of a play task by building a playlist from a successful result,
 * storing it on the status service and starting playback, then raising the foreground notification
 * on the UI thread. An empty playlist resets the status to COMPLETED, and a failure sets ERROR and
 * sends an analytics event.
 */
package fi.hs.android.audioservice

import com.fenravo.android.runInUi

import fi.hs.android.common.api.audio.Status
import fi.hs.android.common.api.db.DbResult

@Suppress("LongMethod")
internal class AbstractPlayTaskExecute<T>(
    private val task: AudioService.AbstractPlayTask<T>,
    private val service: AudioService
) : (DbResult<T>) -> Unit {
    override fun invoke(result: DbResult<T>) {
        when (result) {
            is DbResult.Success<T> -> {
                val playlist = task.getPlaylist(result.value)

                if (playlist.isNotEmpty()) {
                    service.statusService.playlist = playlist

                    // A null articleId starts from the first playlist item; otherwise playback
                    // starts at that article.
                    when (val articleId = task.articleId) {
                        null -> service.playFirst()
                        else -> service.play(articleId)
                    }

                    runInUi(AbstractPlayTaskStartForeground(service))
                } else {
                    service.resetStatus(Status.COMPLETED, task.ttsContent)
                }
            }

            is DbResult.Failure -> {
                service.statusService.status = Status.ERROR
                service.analytics.sendEvent("audio", "play list", "failure")
            }
        }
        // This runs after every branch, so start callbacks and task.finish happen on success,
        // empty playlist and failure alike.
        runInUi(AbstractPlayTaskFinish(task, service))
    }
}
