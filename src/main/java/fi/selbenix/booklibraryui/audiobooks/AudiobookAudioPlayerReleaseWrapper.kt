/*
 * Releases the given media player. A null argument throws NullPointerException.
 */
package fi.selbenix.booklibraryui.audiobooks

internal object AudiobookAudioPlayerReleaseWrapper : (MediaPlayerWrapper?) -> Unit {
    override fun invoke(mediaPlayer: MediaPlayerWrapper?) = mediaPlayer!!.release()
}
