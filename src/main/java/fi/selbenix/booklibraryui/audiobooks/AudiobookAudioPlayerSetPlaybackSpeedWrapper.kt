/*
 * Sets the media player's playback parameters to a new PlaybackParameters built from the stored
 * speed. This single-argument constructor keeps pitch at 1.
 */
package fi.selbenix.booklibraryui.audiobooks

import androidx.media3.common.PlaybackParameters

internal class AudiobookAudioPlayerSetPlaybackSpeedWrapper(private val speed: Float) : (MediaPlayerWrapper) -> Unit {
    override fun invoke(mediaPlayer: MediaPlayerWrapper) {
        mediaPlayer.playbackParams = PlaybackParameters(speed)
    }
}
