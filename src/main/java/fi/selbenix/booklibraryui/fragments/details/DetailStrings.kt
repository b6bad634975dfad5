/*
 * Builds the text for the details header. In book mode the strings come straight from the
 * metadata, with the review and article id filled only for SharedBookMetadata. In any other mode
 * the header describes one track: it is picked by trackGuid from the book's audio items and shown
 * under the book's title.
 */
package fi.selbenix.booklibraryui.fragments.details

import fi.selbenix.booklibraryui.feed.AudioItem
import fi.selbenix.booklibraryui.fragments.BookDetailsFragment
import fi.selbenix.booklibraryui.metadata.BookMetadata
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.booklibraryui.metadata.SharedBookMetadata
import fi.selbenix.common.Guid

internal data class DetailStrings(
    val mainTitle: String?,
    val subTitle: String?,
    val description: String?,
    val review: String?,
    val articleId: String?,
)

internal fun detailViewStrings(
    viewMode: BookDetailsFragment.ViewMode,
    metadata: Metadata,
    trackGuid: Guid?,
): DetailStrings {
    val sharedBookMetadata = metadata as? SharedBookMetadata
    return if (viewMode == BookDetailsFragment.ViewMode.BOOK) {
        DetailStrings(
            mainTitle = metadata.title,
            subTitle = metadata.authorOrArtist,
            description = metadata.description,
            review = sharedBookMetadata?.bookReviewDescription,
            articleId = sharedBookMetadata?.articleId,
        )
    } else {
        // If trackGuid is null or matches no audio item, mainTitle and description are null; the
        // track's artist fills the description slot.
        val maybeAudioItem: AudioItem? = (metadata as BookMetadata).audioItems?.firstOrNull { trackGuid == it.guid }
        DetailStrings(
            mainTitle = maybeAudioItem?.title,
            subTitle = metadata.title,
            description = maybeAudioItem?.artist,
            review = null,
            articleId = null,
        )
    }
}
