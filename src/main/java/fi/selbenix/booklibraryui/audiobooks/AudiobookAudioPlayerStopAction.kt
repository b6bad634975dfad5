/*
 * Singleton callback that stops playback on the MediaPlayerWrapper passed in.
 */
package fi.selbenix.booklibraryui.audiobooks

internal object AudiobookAudioPlayerStopAction : (MediaPlayerWrapper) -> Unit {
    override fun invoke(mediaPlayerWrapper: MediaPlayerWrapper) {
        mediaPlayerWrapper.stop()
    }
}
