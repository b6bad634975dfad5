/*
 * Builds filtered views of the user's reading list and playlists, one list per requested filter.
 * apply loads metadata for the reading-list guids and adds playlists. It orders them by last
 * access, creates library entries for books and podcast episodes, and merges the metadata. It then
 * runs applyFilter once per filter and zips the answers back to their filters. Eight of the ten
 * filters answer at once with Single.just, DOWNLOADED may fetch fresh metadata, and
 * CURRENTLY_READING waits for a reading-position callback.
 */
package fi.selbenix.booklibraryui.controllers

import fi.selbenix.booklibraryui.BookProgress
import fi.selbenix.booklibraryui.BookType
import fi.selbenix.booklibraryui.LastAccessedStore
import fi.selbenix.booklibraryui.audiobooks.Audiobook
import fi.selbenix.booklibraryui.feed.AppContentProvider
import fi.selbenix.booklibraryui.feed.MediaKind
import fi.selbenix.booklibraryui.feed.PodcastEpisode
import fi.selbenix.booklibraryui.fragments.details.isBookTypeAvailable
import fi.selbenix.booklibraryui.library.BookLibrary
import fi.selbenix.booklibraryui.library.BookLibraryEntry
import fi.selbenix.booklibraryui.library.allGuids
import fi.selbenix.booklibraryui.library.audioGuid
import fi.selbenix.booklibraryui.library.textGuid
import fi.selbenix.booklibraryui.library.guids
import fi.selbenix.booklibraryui.library.isAnyCompleted
import fi.selbenix.booklibraryui.library.isAnythingFullyDownloaded
import fi.selbenix.booklibraryui.library.upcomingPublicationDate
import fi.selbenix.booklibraryui.metadata.BookMetadata
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.booklibraryui.metadata.SharedBookMetadata
import fi.selbenix.booklibraryui.metadata.mergeMetadataToList
import fi.selbenix.booklibraryui.playlists.PlaylistResponse
import fi.selbenix.booklibraryui.playlists.PlaylistStore
import fi.selbenix.booklibraryui.readbookslist.ReadBooksListStore
import fi.selbenix.booklibraryui.readinglist.ReadingListController
import fi.selbenix.common.Guid
import fi.selbenix.common.rx.onSuccessIfNotDisposed
import fi.selbenix.common.unsafeCast
import fi.selbenix.rxjava.Single

/**
 * shouldGiveAllDownloadedBooks switches DOWNLOADED from filtering the reading list to listing
 * every downloaded epub and audiobook in the library, even ones not on the reading list.
 */
class LibraryFilterController(
    private val readingListController: ReadingListController,
    internal val lastAccessedStore: LastAccessedStore,
    internal val readBooksListStore: ReadBooksListStore?,
    private val shouldGiveAllDownloadedBooks: Boolean,
    private val appContentProvider: AppContentProvider,
    private val bookPositions: BookPositions
) {
    /**
     * Returns one pair per entry in filters, in the same order; a filter listed twice is evaluated
     * twice. Any failing step or filter fails the whole Single.
     */
    fun apply(filters: List<Filter>, bookLibrary: BookLibrary, playlistStore: PlaylistStore?): Single<List<Pair<Filter, List<Metadata>>>> {
        // A null guid list from the reading list becomes empty, so metadata is requested for no
        // items rather than failing.
        return Single.just(readingListController.getGuids().orEmpty())
            .flatMap { readingListEntries ->
                appContentProvider.itemMetadata(readingListEntries)
            }
            .map { response ->
                val playlists = playlistStore?.allPlaylists().orEmpty()
                // Most recently accessed first; items with equal dates keep title order
                (response + playlists)
                    .sortedBy { it.title }
                    .sortedByDescending { item ->
                        lastAccessedStore.lastAccessDate(item.guid)
                            ?: (item as? PlaylistResponse)?.changedAt
                    }
            }
            .flatMap { response ->
                val bookLibraryEntries = response.mapNotNull { item ->
                    when (item) {
                        is BookMetadata, is PodcastEpisode -> bookLibrary.getOrCreateLibraryEntry(item)
                        else -> null
                    }
                }
                // Only book and podcast entries land in this map, keyed by guid; if two entries
                // share a guid, the later one wins.
                val libraryEntryMap = bookLibraryEntries.associateBy { it.guid }
                // Every filter receives this merged list, while the entry map above was built from
                // the unmerged items.
                val mergedResponse = mergeMetadataToList(response)
                val results = filters.map { filter ->
                    applyFilter(
                        filter = filter,
                        readingListEntries = mergedResponse,
                        bookLibraryEntries = libraryEntryMap,
                        bookLibrary = bookLibrary,
                        playlistStore = playlistStore
                    )
                }
                // zip emits only after every per-filter Single has succeeded, and delivers the
                // values in the order of results, so index lines up with filters[index].
                Single.zip<List<Metadata>, List<Pair<Filter, List<Metadata>>>>(results) { objects ->
                    objects.mapIndexed { index, obj ->
                        filters[index] to obj.unsafeCast<List<Metadata>>()
                    }
                }
            }
    }

    @Suppress("ComplexMethod", "NestedBlockDepth")
    internal fun applyFilter(
        filter: Filter,
        readingListEntries: List<Metadata>,
        bookLibraryEntries: Map<Guid, BookLibraryEntry>,
        bookLibrary: BookLibrary,
        playlistStore: PlaylistStore?
    ): Single<List<Metadata>> {
        return when (filter) {
            Filter.ALL -> Single.just(readingListEntries)
            // An item needs both the hasAudiobook flag and an available audiobook type; either
            // alone is not enough.
            Filter.AUDIOBOOKS -> Single.just(readingListEntries.filter { book -> book.hasAudiobook && isBookTypeAvailable(BookType.AUDIOBOOK, book) })
            Filter.EBOOKS -> Single.just(readingListEntries.filter { book -> isBookTypeAvailable(BookType.EPUB, book) || isBookTypeAvailable(BookType.EDITION, book) })
            Filter.CURRENTLY_READING -> currentlyReadingBooks(readingListEntries)
            // Kept when any of the item's guids is marked completed in readBooksListStore.
            Filter.COMPLETED -> Single.just(readingListEntries.filter { book -> readBooksListStore.isAnyCompleted(book.guids()) })
            Filter.DOWNLOADED -> {
                if (shouldGiveAllDownloadedBooks) {
                    // Union of downloaded epub and audiobook guids, then playlist guids removed.
                    // For example, epubs {A, B}, audiobooks {B, C} and playlist C give {A, B}; the
                    // set keeps B once.
                    val items = bookLibrary.getDownloadedEpubs().toSet() +
                        bookLibrary.getDownloadedAudiobooks().toSet() -
                        playlistStore?.allPlaylists().orEmpty().map { it.guid }
                    Single.just(items.toList())
                        .flatMap { items -> appContentProvider.itemMetadata(items) }
                        .map { mergeMetadataToList(it) }
                } else {
                    // Items of any other metadata type never count as downloaded. A playlist
                    // counts only when its disk state is DOWNLOADED, so a null store or missing
                    // state excludes it.
                    Single.just(
                        readingListEntries.filter { book ->
                            when (book) {
                                is SharedBookMetadata -> book.isAnythingFullyDownloaded(bookLibraryEntries)
                                is PodcastEpisode -> book.isAnythingFullyDownloaded(bookLibraryEntries)
                                is PlaylistResponse -> playlistStore?.downloadState(book.guid)
                                    ?.diskState == Audiobook.DiskState.DOWNLOADED
                                else -> false
                            }
                        }
                    )
                }
            }
            Filter.MUSIC -> Single.just(readingListEntries.filter { it.kind == MediaKind.ALBUM })
            Filter.PLAYLISTS -> Single.just(readingListEntries.filter { it.kind == MediaKind.PLAYLIST })
            Filter.PODCASTS -> Single.just(readingListEntries.filter { it.isPodcast })
            // Only items for which upcomingPublicationDate returns a date are kept.
            Filter.UPCOMING -> Single.just(readingListEntries.filter { book -> book.upcomingPublicationDate() != null })
        }
    }

    private fun currentlyReadingBooks(books: List<Metadata>): Single<List<Metadata>> {
        // Completion state comes from readBooksListStore, so without it no item is reported as
        // currently reading.
        if (readBooksListStore == null) {
            return Single.just(listOf())
        }

        // Wraps the callback-based positions lookup; if the callback is never invoked, this Single
        // never emits.
        return Single.create { emitter ->
            bookPositions.positions(allGuids(books)) { epubs, audiobooks ->
                val currentlyReadingBooks = books.filter { book ->
                    val epub = epubs[book.textGuid]
                    // Either position may be absent from its map; the null is passed on to
                    // combinedProgress.
                    val audiobook = audiobooks[book.audioGuid]
                    // The same completion flag feeds both the combined progress and the
                    // currently-reading decision, so a completed book is judged consistently.
                    val wasCompleted = readBooksListStore.isAnyCompleted(book.guids())
                    BookProgress.isCurrentlyReading(
                        BookProgress.combinedProgress(epub, audiobook, wasCompleted),
                        wasCompleted
                    )
                }
                emitter.onSuccessIfNotDisposed(currentlyReadingBooks)
            }
        }
    }
}
