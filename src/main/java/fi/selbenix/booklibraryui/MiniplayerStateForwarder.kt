/*
 * Forwards each audio player state container, unchanged, to the miniplayer controller's
 * playback-state handler.
 */
package fi.selbenix.booklibraryui

internal class MiniplayerStateForwarder(
    private val miniplayerController: MiniplayerController,
) : (AudioPlayerGateway.StateContainer) -> Unit {
    override fun invoke(state: AudioPlayerGateway.StateContainer) {
        miniplayerController.onPlaybackStateChanged(state)
    }
}
