/*
 * Success callback that starts playback. When play succeeds, it sends the resulting playback state
 * info.
 */
package fi.selbenix.booklibraryui.audiobooks

import fi.selbenix.common.rx.success

internal class AudiobookAudioPlayerPlaybackEndedPlay(
    private val player: AudiobookAudioPlayer,
) : (Unit) -> Unit {
    override fun invoke(ignore: Unit) {
        player.play().success(
            AudiobookAudioPlayerPlaybackEndedSendState(player),
        )
    }
}
