/*
 * Callback that tells the optional listener the book has completed. The media player it receives
 * is unused.
 */
package fi.selbenix.booklibraryui.audiobooks

internal class AudiobookAudioPlayerAlbumCompletedHandler(
    private val listener: AudiobookAudioPlayer.Listener?,
) : (MediaPlayerWrapper) -> Unit {
    override fun invoke(mediaPlayer: MediaPlayerWrapper) {
        listener?.onBookDidComplete()
    }
}
