/*
 * Callback that takes a prepared media player and does nothing with it.
 */
package fi.selbenix.booklibraryui.audiobooks

internal object AudiobookAudioPlayerPrepareAudiobookNoOp : (MediaPlayerWrapper) -> Unit {
    // no-op
    override fun invoke(ignore: MediaPlayerWrapper) {}
}
