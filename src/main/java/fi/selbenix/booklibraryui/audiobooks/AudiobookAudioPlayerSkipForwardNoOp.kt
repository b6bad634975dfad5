/*
 * Callback that takes a media player and does nothing with it.
 */
package fi.selbenix.booklibraryui.audiobooks

internal object AudiobookAudioPlayerSkipForwardNoOp : (MediaPlayerWrapper) -> Unit {
    // no-op
    override fun invoke(ignore: MediaPlayerWrapper) {}
}
