/*
 * Callback that seeks the player to a stored Int position, widened to Long. Once the seek
 * succeeds, it makes the player send its playback state.
 */
package fi.selbenix.booklibraryui.audiobooks

import fi.selbenix.common.rx.success

internal class AudiobookAudioPlayerErrorCallbackSeek(private val player: AudiobookAudioPlayer, private val position: Int) : (MediaPlayerWrapper) -> Unit {
    override fun invoke(ignore: MediaPlayerWrapper) {
        player.seekTo(position.toLong()).success(
            AudiobookAudioPlayerErrorCallbackSendState(player),
        )
    }
}
