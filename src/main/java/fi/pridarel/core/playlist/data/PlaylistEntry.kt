/*
 * Keep-annotated data class for one playlist item, with a derived display text.
 */
package fi.pridarel.core.playlist.data

import androidx.annotation.Keep

@Keep
data class PlaylistEntry(
    val timestamp: Long,
    val date: String,
    val channel: Int,
    val artist: String,
    val song: String
) {
    companion object {
        private val EMPTY_PLAYLIST_ENTRY = PlaylistEntry(0, "", 0, "", "")
    }

    /**
     * Channel 0, the empty entry's channel, gives an empty string; any other channel joins artist
     * and song with " - ".
     */
    val playlistDescription
        get() = if (channel == EMPTY_PLAYLIST_ENTRY.channel) "" else "$artist - $song"
}
