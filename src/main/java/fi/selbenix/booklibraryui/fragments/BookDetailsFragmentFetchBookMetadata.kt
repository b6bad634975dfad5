/*
 * Starts the metadata stream for the captured guid by asking the given provider, which emits
 * MetadataResult values for that one book.
 */
package fi.selbenix.booklibraryui.fragments

import fi.selbenix.booklibraryui.metadata.BookMetadataProvider
import fi.selbenix.booklibraryui.metadata.MetadataResult
import fi.selbenix.common.Guid
import fi.selbenix.rxjava.ObservableSource

internal class BookDetailsFragmentFetchBookMetadata(private val guid: Guid) : (BookMetadataProvider) -> ObservableSource<out MetadataResult> {
    override fun invoke(bookMetadataProvider: BookMetadataProvider) = bookMetadataProvider.metadata(guid)
}
