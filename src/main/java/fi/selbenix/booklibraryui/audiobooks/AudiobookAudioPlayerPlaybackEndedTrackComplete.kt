/*
 * Callback that gets a result and an error, ignores both, and tells the listener about the next
 * entry.
 */
package fi.selbenix.booklibraryui.audiobooks

internal class AudiobookAudioPlayerPlaybackEndedTrackComplete(
    private val listener: AudiobookAudioPlayer.Listener?,
    private val nextEntry: TocEntry,
) : (Unit?, Throwable?) -> Unit {
    override fun invoke(ignore1: Unit?, ignore2: Throwable?) {
        listener?.onTrackDidComplete(nextEntry)
    }
}
