/*
 * Leaves the foreground state and removes its notification, cancels the service notification, then
 * finishes the task.
 */
package fi.hs.android.audioservice

internal class PlaylistCompletedTaskExecute(
    private val service: AudioService,
    private val task: AudioService.PlaylistCompletedTask
) : () -> Unit {
    override fun invoke() {
        service.stopForeground(true)
        service.notificationCancel()

        task.finish()
    }
}
