/*
 * Starts a chain: seek to the saved position, then play on success
 * (AudiobookAudioPlayerPlaybackEndedPlay), then send playback state.
 */
package fi.selbenix.booklibraryui.audiobooks

import fi.selbenix.common.rx.success

internal class AudiobookAudioPlayerPlaybackEndedSeek(
    private val player: AudiobookAudioPlayer,
    private val currentPosition: Long,
) : (MediaPlayerWrapper) -> Unit {
    override fun invoke(ignore: MediaPlayerWrapper) {
        player.seekTo(currentPosition).success(
            AudiobookAudioPlayerPlaybackEndedPlay(player),
        )
    }
}
