/*
 * Adapts the callback-based onWillOpenBook to a Single for a playlist. The playlist's guid and
 * title are wrapped in a Book of kind PLAYLIST, with an empty string and two false flags.
 */
package fi.selbenix.booklibraryui.extensions

import fi.selbenix.booklibraryui.BookOpening
import fi.selbenix.booklibraryui.BookOpeningPolicy
import fi.selbenix.booklibraryui.feed.MediaKind
import fi.selbenix.booklibraryui.library.Book
import fi.selbenix.booklibraryui.playlists.PlaylistResponse
import fi.selbenix.common.rx.onSuccessIfNotDisposed
import fi.selbenix.rxjava.Single

fun BookOpening.onWillOpenPlaylist(playlist: PlaylistResponse, currentPolicy: BookOpeningPolicy): Single<BookOpeningPolicy> {
    // The result is emitted through onSuccessIfNotDisposed, so a callback that arrives after
    // disposal is dropped.
    return Single.create<BookOpeningPolicy> { observer ->
        onWillOpenBook(
                Book(playlist.guid, playlist.title, "", false, false, MediaKind.PLAYLIST),
                currentPolicy,
            ) { observer.onSuccessIfNotDisposed(it) }
    }
}
