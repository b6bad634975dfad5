/*
 * Lets callers treat a Metadata the same way whether it is a single book or a CombinedBookMetadata
 * that pairs an audiobook half with a text half. Most helpers branch on CombinedBookMetadata and
 * use the guid of audiobookMetadata or textMetadata, and otherwise the metadata's own guid.
 * Library entries are first gathered into a Guid-keyed map by libraryEntries or
 * existingLibraryEntries. The per-format lookups and the download check then read that map.
 */
package fi.selbenix.booklibraryui.library

import fi.selbenix.booklibraryui.BookType
import fi.selbenix.booklibraryui.metadata.BookMetadata
import fi.selbenix.booklibraryui.metadata.CombinedBookMetadata
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.booklibraryui.metadata.SharedBookMetadata
import fi.selbenix.booklibraryui.ratings.Rating
import fi.selbenix.booklibraryui.ratings.RatingsProvider
import fi.selbenix.booklibraryui.readbookslist.ReadBooksListStore
import fi.selbenix.common.Guid
import java.util.Date

/**
 * True when either half's entry reports something fully downloaded; a guid with no entry in the
 * map counts as false.
 */
internal fun Metadata.isAnythingFullyDownloaded(bookLibraryEntries: Map<Guid, BookLibraryEntry>): Boolean =
    if (this is CombinedBookMetadata) {
        val entryAudio = bookLibraryEntries[audiobookMetadata.guid]
        val audioFullyDownloaded = entryAudio?.isAnythingFullyDownloaded ?: false
        val entryText = bookLibraryEntries[textMetadata.guid]
        val textFullyDownloaded = entryText?.isAnythingFullyDownloaded ?: false
        audioFullyDownloaded || textFullyDownloaded
    } else {
        val entry = bookLibraryEntries[guid]
        entry?.isAnythingFullyDownloaded ?: false
    }

/**
 * Concatenates the guids of every metadata in iteration order; duplicates are kept.
 */
internal fun allGuids(metadatas: Collection<Metadata>): List<Guid> {
    return metadatas.fold(mutableListOf<Guid>()) { sum, metadata ->
        sum.addAll(metadata.guids())
        sum
    }
}

internal val Metadata.audioGuid: Guid
    get() {
        return if (this is CombinedBookMetadata) {
            audiobookMetadata.guid
        } else {
            guid
        }
    }

internal val Metadata.textGuid: Guid
    get() {
        return if (this is CombinedBookMetadata) {
            textMetadata.guid
        } else {
            guid
        }
    }

internal fun Metadata.guids(): Collection<Guid> =
    if (this is CombinedBookMetadata) this.guids else listOf(this.guid)

/**
 * For combined metadata, EPUB and EDITION return the text half only when it has that format, else
 * null; a non-combined metadata returns itself for any type.
 */
internal fun Metadata.metadataForType(type: BookType): Metadata? {
    return if (this is CombinedBookMetadata) {
        when (type) {
            BookType.EPUB -> return textMetadata.takeIf { hasEpub }
            BookType.EDITION -> return textMetadata.takeIf { hasEdition }
            BookType.AUDIOBOOK -> return audiobookMetadata
        }
    } else {
        return this
    }
}

/**
 * Unlike existingLibraryEntries, missing entries are created through getOrCreateLibraryEntry, so
 * each guid asked for gets an entry; a null library yields an empty map.
 */
internal fun BookLibrary?.libraryEntries(metadata: Metadata): Map<Guid, BookLibraryEntry> {
    if (this == null) {
        return emptyMap()
    }
    return if (metadata is CombinedBookMetadata) {
        mutableMapOf<Guid, BookLibraryEntry>().apply {
            put(metadata.audiobookMetadata.guid, getOrCreateLibraryEntry(metadata.audiobookMetadata))
            put(metadata.textMetadata.guid, getOrCreateLibraryEntry(metadata.textMetadata))
        }
    } else {
        mapOf(metadata.guid to getOrCreateLibraryEntry(metadata))
    }
}

/**
 * Returns only entries the library already holds, each keyed by the entry's own guid, so absent
 * halves are simply left out.
 */
internal fun BookLibrary?.existingLibraryEntries(metadata: Metadata): Map<Guid, BookLibraryEntry> {
    if (this == null) {
        return emptyMap()
    }
    return if (metadata is CombinedBookMetadata) {
        mutableMapOf<Guid, BookLibraryEntry>().apply {
            book(metadata.audiobookMetadata.guid)?.let {
                put(it.guid, it)
            }
            book(metadata.textMetadata.guid)?.let {
                put(it.guid, it)
            }
        }
    } else {
        book(metadata.guid)?.let {
            mapOf(it.guid to it)
        } ?: emptyMap()
    }
}

internal fun Metadata.audioLibraryEntry(libraryEntries: Map<Guid, BookLibraryEntry>): BookLibraryEntry? =
    if (this is CombinedBookMetadata) {
        libraryEntries[audiobookMetadata.guid]
    } else {
        libraryEntries[guid]
    }

/**
 * For combined metadata, returns null when the text half lacks EPUB even if an entry exists; a
 * non-combined metadata returns its entry whatever its format.
 */
internal fun Metadata.epubLibraryEntry(libraryEntries: Map<Guid, BookLibraryEntry>): BookLibraryEntry? =
    if (this is CombinedBookMetadata) {
        if (textMetadata.hasEpub) libraryEntries[textMetadata.guid] else null
    } else {
        libraryEntries[guid]
    }

internal fun Metadata.editionLibraryEntry(libraryEntries: Map<Guid, BookLibraryEntry>): BookLibraryEntry? =
    if (this is CombinedBookMetadata) {
        if (textMetadata.hasEdition) libraryEntries[textMetadata.guid] else null
    } else {
        libraryEntries[guid]
    }

/**
 * A null store or an empty guid collection gives false.
 */
internal fun ReadBooksListStore?.isAnyCompleted(guids: Collection<Guid>) =
    this?.let { store ->
        guids.isNotEmpty() && guids.any { store.isCompleted(it) }
    } ?: false

/**
 * Returns the first non-null rating in guids() order, so for combined metadata the earlier guid's
 * rating wins.
 */
internal fun RatingsProvider.rating(metadata: Metadata): Rating? {
    return metadata.guids().firstNotNullOfOrNull { rating(it) }
}

/**
 * Resolves each guid and, for BookMetadata, adds its other-format siblings; unresolved guids are
 * dropped and duplicates keep their first occurrence. Example: guids [A], with A listing B as an
 * other format, gives [A, B]; guids [A, B] also gives [A, B].
 */
internal fun metadataWithOtherFormats(guids: Collection<Guid>, source: (Guid) -> Metadata?): List<Metadata> =
    guids.flatMap { guid ->
        val metadata = source(guid)
        when (metadata) {
            null -> emptyList()
            is BookMetadata -> listOf(metadata) + metadata.otherFormatGuids.mapNotNull { source(it) }
            else -> listOf(metadata)
        }
    }.distinctBy { it.guid }

/**
 * Returns the earliest known date only while every known date is still in the future. Example:
 * text in ten days and audio in three gives the audio date. If audio is already out, the result is
 * null.
 */
internal fun Metadata.upcomingPublicationDate(): Date? {
    if (this !is SharedBookMetadata) {
        return null
    }

    var upcomingPublicationDate: Date? = null
    val now = System.currentTimeMillis()
    val availabilities = listOf(publicationDate, audioPublicationDate).filterNotNull().map { it.time }
    if (availabilities.isNotEmpty()) {
        // Upcoming only when no format has been published yet
        if (availabilities.all { it > now }) upcomingPublicationDate = Date(availabilities.min())
    }
    return upcomingPublicationDate
}
