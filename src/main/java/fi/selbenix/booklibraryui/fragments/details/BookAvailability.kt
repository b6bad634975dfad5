/*
 * Decides whether an item can be opened in a given format: the format's flag must be set, and the
 * format's publication date, when known, must already have passed. Dates come only from
 * SharedBookMetadata, so other metadata passes the date check.
 */
package fi.selbenix.booklibraryui.fragments.details

import fi.selbenix.booklibraryui.BookType
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.booklibraryui.metadata.SharedBookMetadata
import fi.selbenix.booklibraryui.playlists.PlaylistResponse
import java.util.Date

fun isBookTypeAvailable(bookType: BookType, metadata: Metadata): Boolean {
    return when (bookType) {
        BookType.EPUB -> metadata.hasEpub && isCurrentDateAfterPublicationDate(metadata.publicationDate())
        BookType.EDITION -> metadata.hasEdition && isCurrentDateAfterPublicationDate(metadata.publicationDate())
        // A PlaylistResponse counts as audio-available whatever its flags say, because && binds
        // tighter than || here.
        BookType.AUDIOBOOK -> metadata is PlaylistResponse || metadata.hasAudio && isCurrentDateAfterPublicationDate(metadata.audioPublicationDate())
    }
}

private fun isCurrentDateAfterPublicationDate(publicationDate: Date?): Boolean {
    return if (publicationDate != null) {
        System.currentTimeMillis() > publicationDate.time
    } else {
        true
    }
}

private fun Metadata.publicationDate(): Date? = (this as? SharedBookMetadata)?.publicationDate

private fun Metadata.audioPublicationDate(): Date? = (this as? SharedBookMetadata)?.audioPublicationDate
