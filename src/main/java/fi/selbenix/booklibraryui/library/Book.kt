/*
 * Holds one library item's identity, title, author, availability flags and media kind, built from
 * a Metadata record by a factory that copies its fields one to one.
 */
package fi.selbenix.booklibraryui.library

import fi.selbenix.booklibraryui.feed.MediaKind
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.common.Guid

data class Book(
    val guid: Guid,
    val title: String,
    val author: String,
    val isFree: Boolean,
    val isPodcast: Boolean,
    val kind: MediaKind
) {
    companion object {
        /**
         * A null author or artist becomes an empty string, so author is never null; every other
         * field is taken unchanged.
         */
        internal fun fromMetadata(metadata: Metadata): Book {
            return Book(
                guid = metadata.guid,
                title = metadata.title,
                author = metadata.authorOrArtist ?: "",
                isFree = metadata.isFreelyAvailable,
                isPodcast = metadata.isPodcast,
                kind = metadata.kind
            )
        }
    }
}
