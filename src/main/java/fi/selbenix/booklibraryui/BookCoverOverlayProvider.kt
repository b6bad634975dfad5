package fi.selbenix.booklibraryui

import fi.selbenix.common.Guid

/**
 * The host app's source of cover overlays: a title and a description shown over a book's cover.
 */
interface BookCoverOverlayProvider {
    /** The places a cover is shown in. */
    enum class Type {
        FEATURED_BOOK,
        FEATURED_PODCAST,
        FEATURED_BOOK_LIST_ITEM,
        CATEGORY_LIST_ITEM,
        LIBRARY_LIST_ITEM,
        SEARCH_LIST_ITEM,
        PODCAST_LIST_ITEM,
        BOOK_DETAILS,
    }

    class Description(val title: String, val description: String)

    /** Null when the cover shows no overlay. */
    fun overlayForBookCover(guid: Guid, type: Type): Description?
}
