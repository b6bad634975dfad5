/*
 * Releases the player, then finishes the stop task.
 */
package fi.hs.android.audioservice

internal class StopTaskExecute(
    private val service: AudioService,
    private val task: AudioService.StopTask
) : () -> Unit {
    override fun invoke() {
        service.player.release()

        task.finish()
    }
}
