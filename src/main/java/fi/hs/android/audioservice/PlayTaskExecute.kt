/*
 * Moves the service to the foreground with notification id 1, as the other play paths do, then
 * finishes the play task.
 */
package fi.hs.android.audioservice

internal class PlayTaskExecute(
    private val service: AudioService,
    private val task: AudioService.PlayTask
) : () -> Unit {
    override fun invoke() {
        service.startForeground(
            1,
            service.notificationHelper.createNotification()
        )

        task.finish()
    }
}
