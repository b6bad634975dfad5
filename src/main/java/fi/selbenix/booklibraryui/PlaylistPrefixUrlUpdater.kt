/*
 * Passes the URL fixed at construction to the playlist store's prefix update, skipping it when no
 * store is present.
 */
package fi.selbenix.booklibraryui

import fi.selbenix.booklibraryui.playlists.PlaylistStore
import fi.selbenix.common.Optional

import java.net.URL

internal class PlaylistPrefixUrlUpdater(private val url: URL) : (Optional<PlaylistStore>) -> Unit {
    override fun invoke(playlistStore: Optional<PlaylistStore>) {
        playlistStore.value?.updatePrefixUrl(url)
    }
}
