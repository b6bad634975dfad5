/*
 * Moves the player to the task's position, then finishes the seek task.
 */
package fi.hs.android.audioservice

internal class SeekTaskExecute(
    private val service: AudioService,
    private val task: AudioService.SeekTask
) : () -> Unit {
    override fun invoke() {
        service.player.seek(task.position)

        task.finish()
    }
}
