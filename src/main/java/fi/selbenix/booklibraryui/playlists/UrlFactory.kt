package fi.selbenix.booklibraryui.playlists

import android.net.Uri
import fi.selbenix.common.Guid
import java.net.URL

/**
 * The playlist sync addresses under the appconfig's playlists sync URL: the prefix itself lists
 * (GET) and creates (POST) playlists, `prefix/<playlist id>` edits (POST) and deletes (DELETE)
 * one. The prefix can change when a new appconfig arrives.
 */
internal class UrlFactory(private var prefixUrl: URL) {
    val allPlaylistsUrl: URL get() = prefixUrl

    val createPlaylistUrl: URL get() = prefixUrl

    fun playlistUrl(playlistId: Guid): URL =
        URL(Uri.parse(prefixUrl.toString()).buildUpon().appendPath(playlistId.toString()).build().toString())

    fun updatePrefixUrl(prefixUrl: URL) {
        this.prefixUrl = prefixUrl
    }
}
