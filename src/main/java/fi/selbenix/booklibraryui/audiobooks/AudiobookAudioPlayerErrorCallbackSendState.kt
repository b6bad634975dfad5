/*
 * Success callback that makes the player send its current playback state info.
 */
package fi.selbenix.booklibraryui.audiobooks

internal class AudiobookAudioPlayerErrorCallbackSendState(
    private val player: AudiobookAudioPlayer,
) : (Unit) -> Unit {
    override fun invoke(ignore: Unit) = player.sendPlaybackStateInfo()
}
