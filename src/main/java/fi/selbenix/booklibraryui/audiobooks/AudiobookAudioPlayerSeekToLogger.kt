/*
 * Seeks the media player to a stored Long position, narrowed to Int, then logs the player's
 * current position.
 */
package fi.selbenix.booklibraryui.audiobooks

import fi.selbenix.common.Log

internal class AudiobookAudioPlayerSeekToLogger(
    private val position: Long,
) : (MediaPlayerWrapper) -> Unit {
    override fun invoke(mediaPlayer: MediaPlayerWrapper) {
        mediaPlayer.seekTo(position.toInt())
        Log.debug("new position: ${mediaPlayer.currentPosition}")
    }
}
