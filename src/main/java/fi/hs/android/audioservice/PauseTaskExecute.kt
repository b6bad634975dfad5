/*
 * Leaves the foreground state while keeping the notification, because stopForeground is given
 * false, then finishes the pause task.
 */
package fi.hs.android.audioservice

internal class PauseTaskExecute(
    private val service: AudioService,
    private val task: AudioService.PauseTask
) : () -> Unit {
    override fun invoke() {
        service.stopForeground(false)

        task.finish()
    }
}
