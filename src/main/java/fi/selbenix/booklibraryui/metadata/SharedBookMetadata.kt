/*
 * Declares book metadata shared across book types, on top of the base Metadata contract. It covers
 * the publisher, review text, external ids for text and audio, the audio publication date, book
 * types, related entries, and audio item lookup by guid.
 */
package fi.selbenix.booklibraryui.metadata

import fi.selbenix.booklibraryui.BookType
import fi.selbenix.booklibraryui.feed.AudioItem
import fi.selbenix.common.Guid
import java.util.Date

interface SharedBookMetadata : Metadata {
    val publisherName: String
    val bookReviewDescription: String?
    val articleId: String?
    val textExternalIds: List<ExternalId>?
    val audioExternalIds: List<ExternalId>?
    val extraMetadata: BookExtraMetadata?
    val audioPublicationDate: Date?
    val bookTypes: Collection<BookType>
    val allRelated: Collection<Related>
    fun audioItem(guid: Guid): AudioItem?
}
