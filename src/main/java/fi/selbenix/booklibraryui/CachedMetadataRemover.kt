/*
 * Removes the guids given at construction from a book metadata provider's cached metadata each
 * time it is invoked.
 */
package fi.selbenix.booklibraryui

import fi.selbenix.booklibraryui.metadata.BookMetadataProvider
import fi.selbenix.common.Guid

internal class CachedMetadataRemover(private val guidsToRemove: List<Guid>) : (BookMetadataProvider) -> Unit {
    override fun invoke(bookMetadataProvider: BookMetadataProvider) {
        bookMetadataProvider.removeCachedMetadata(guidsToRemove)
    }
}
