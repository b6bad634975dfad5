/*
 * Looks up an item by guid, checking the book library first and then the playlist store.
 */
package fi.selbenix.booklibraryui.model

import fi.selbenix.booklibraryui.library.BookLibrary
import fi.selbenix.booklibraryui.library.Item
import fi.selbenix.booklibraryui.playlists.PlaylistStore
import fi.selbenix.common.Guid
import fi.selbenix.common.Optional
import fi.selbenix.common.promise.ProviderSingleWrapper

class ItemProvider internal constructor(private val bookLibrary: BookLibrary, private val playlistStore: ProviderSingleWrapper<Optional<PlaylistStore>>) {

    fun item(guid: Guid): Item? {
        // A matching book always wins. Playlists are searched only when no book matches, and the
        // result is null when the wrapped store holds no value.
        return bookLibrary.book(guid) ?: playlistStore.get()?.value?.playlist(guid)
    }
}
