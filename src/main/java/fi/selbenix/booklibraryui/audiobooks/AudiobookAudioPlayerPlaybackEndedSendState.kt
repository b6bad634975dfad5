/*
 * Last step of that chain, passing the playback state info produced by a successful play to the
 * player to send.
 */
package fi.selbenix.booklibraryui.audiobooks

internal class AudiobookAudioPlayerPlaybackEndedSendState(
    private val player: AudiobookAudioPlayer,
) : (AudiobookAudioPlayer.PlaybackStateInfo) -> Unit {
    override fun invoke(playbackStateInfo: AudiobookAudioPlayer.PlaybackStateInfo) = player.sendPlaybackStateInfo(playbackStateInfo)
}
