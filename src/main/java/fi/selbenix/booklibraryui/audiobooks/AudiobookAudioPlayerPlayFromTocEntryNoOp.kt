/*
 * Callback that takes playback state info and does nothing with it.
 */
package fi.selbenix.booklibraryui.audiobooks

internal object AudiobookAudioPlayerPlayFromTocEntryNoOp : (AudiobookAudioPlayer.PlaybackStateInfo) -> Unit {
    // no-op
    override fun invoke(ignore: AudiobookAudioPlayer.PlaybackStateInfo) {}
}
