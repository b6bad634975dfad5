/*
 * Callback that pauses whatever media player it is given.
 */
package fi.selbenix.booklibraryui.audiobooks

internal object AudiobookAudioPlayerPauseWrapper : (MediaPlayerWrapper) -> Unit {
    override fun invoke(mediaPlayer: MediaPlayerWrapper) = mediaPlayer.pause()
}
