/*
 * Listing response body, parsed by Gson into a list of playlists.
 */
package fi.selbenix.booklibraryui.playlists

data class PlaylistsResponse(
    val playlists: List<PlaylistResponse>,
)
