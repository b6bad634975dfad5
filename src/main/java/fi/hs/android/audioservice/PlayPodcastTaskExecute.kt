/*
 * Moves the service to the foreground with notification id 1, logs a podcast analytics event that
 * carries the task URL, then finishes the task.
 */
package fi.hs.android.audioservice

internal class PlayPodcastTaskExecute(
    private val service: AudioService,
    private val task: AudioService.PlayPodcastTask
) : () -> Unit {
    override fun invoke() {
        service.startForeground(
            1,
            service.notificationHelper.createNotification()
        )

        service.analytics.sendEvent(
            "audio", "podcast", task.url
        )

        task.finish()
    }
}
