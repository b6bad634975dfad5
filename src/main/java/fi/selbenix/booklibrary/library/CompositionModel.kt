/*
 * Bundles book lists with composition descriptions as one immutable value.
 */
package fi.selbenix.booklibrary.library

import fi.selbenix.booklibrary.feed.BookList
import fi.selbenix.booklibrary.feed.CompositionDescription

data class CompositionModel(
    val bookLists: List<BookList>,
    val compositions: List<CompositionDescription>
)
