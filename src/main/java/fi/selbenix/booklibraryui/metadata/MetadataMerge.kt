/*
 * Turns a list of metadata into display entries, joining a book's audio and reading formats into
 * one CombinedBookMetadata. Entries are visited in order, and partner formats are looked up by
 * guid in metadataSource. Each format used in a combination is recorded in a handled map, so its
 * own entry is skipped when reached later. Non-book entries and books without other formats pass
 * through unchanged.
 */
package fi.selbenix.booklibraryui.metadata

import fi.selbenix.booklibraryui.library.Item
import fi.selbenix.common.Guid
import fi.selbenix.common.Log

import java.util.ArrayList

fun mergeMetadataToList(
    metadatasToMerge: Collection<Metadata>,
    metadataSource: Map<Guid, Metadata> = metadatasToMerge.associateBy { it.guid }): List<Metadata> {

    val list = ArrayList<Metadata>()
    // Presence of a guid is all that is checked; the stored Item is not read.
    val handled = mutableMapOf<Guid, Item>()

    metadataSource@for (metadata in metadatasToMerge) {
        // Only entries marked by an earlier book are skipped. A partner listed before its book has
        // already been processed on its own pass.
        if (handled[metadata.guid] != null) {
            continue@metadataSource
        }

        val isBook = metadata is BookMetadata
        val isPodcastOrMusic = !isBook
        val isBookWithoutOtherFormats = isBook && !(metadata as BookMetadata).hasOtherFormats

        if (isPodcastOrMusic || isBookWithoutOtherFormats) {
            list.add(metadata)
        } else if (metadata is BookMetadata && metadata.hasOtherFormats) {
            // A null otherFormats drops the book without adding it or marking it.
            val otherFormats = metadata.otherFormats ?: continue@metadataSource

            // Get the metadata for the audiobook: the book itself if it has audio, otherwise
            // the one in the source.
            val audiobookMetadata =
                if (metadata.hasAudio) {
                    metadata
                } else {
                    // A guid that is absent from metadataSource gives null, so there is no audio
                    // side.
                    otherFormats.audiobookId?.let(metadataSource::get)
                }?.also { handled[it.guid] = it }

            val epubMetadata =
                if (metadata.hasEpub) {
                    metadata
                } else {
                    otherFormats.epubId?.let(metadataSource::get)
                }?.also { handled[it.guid] = it }

            // Get the metadata for epaper: the book itself if it has an edition, otherwise
            // the one in the source.
            val epaperMetadata =
                if (metadata.hasEdition) {
                    metadata
                } else {
                    otherFormats.epaperId?.let(metadataSource::get)
                }?.also { handled[it.guid] = it }

            // Epub is preferred over epaper as the reading side.
            val firstNonNullMetaData = epubMetadata ?: epaperMetadata
            // Both sides are required. A book with an epub whose audiobookId is not in the source
            // adds nothing, yet its guid is already marked as handled.
            if (audiobookMetadata != null && firstNonNullMetaData != null) {
                // The casts throw ClassCastException if a referenced guid maps to an entry that is
                // not a book.
                list.add(CombinedBookMetadata(audiobookMetadata as BookMetadata, firstNonNullMetaData as BookMetadata))
            }
        } else {
            Log.warn { "Unhandled metadata: $metadata" }
        }
    }

    return list
}
