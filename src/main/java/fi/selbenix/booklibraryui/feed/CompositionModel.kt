/*
 * Holds a deserialized feed of book lists, compositions, books and podcast content, and resolves
 * guids to merged metadata. updateExtraProperties must run before any lookup, since every lookup
 * reads the combined map and track index that it builds.
 */
package fi.selbenix.booklibraryui.feed

import com.google.gson.annotations.SerializedName
import fi.selbenix.booklibraryui.metadata.BookMetadata
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.booklibraryui.metadata.mergeMetadataToList
import fi.selbenix.common.Guid

data class CompositionModel(
    @field:SerializedName("book_lists") val bookLists: List<BookList>,
    @field:SerializedName("compositions") val compositions: List<CompositionDescription>,
    @field:SerializedName("books") private val books: Map<Guid, BookMetadata>,
    @field:SerializedName("podcast_series") val podcasts: Map<Guid, Podcast>,
    @field:SerializedName("podcast_episodes") private val podcastEpisodes: Map<Guid, PodcastEpisode>,
) {
    /**
     * Combined guid-to-metadata index read by every lookup; only updateExtraProperties fills it.
     */
    private var allItems: Map<Guid, Metadata> = emptyMap()
        private set

    val composition: CompositionDescription
        get() {
            // Throws when compositions is empty; later entries are ignored.
            return compositions.first()
        }
    fun updateExtraProperties() {
        // When a guid is in both maps, the podcast episode wins, because + lets the right-hand map
        // override.
        allItems = books + podcastEpisodes
        albumTracks = tracksFromAlbums(books.values)
    }

    fun book(guid: Guid): Metadata? {
        val metadata = allItems[guid]
        // A single hit is wrapped in a list so it goes through the same merge as the list lookups;
        // a miss yields an empty list and so null.
        val mergedMetadata: List<Metadata> = metadata?.let { mergeMetadataToList(listOf(it), allItems) }.orEmpty()
        return mergedMetadata.firstOrNull()
    }

    fun books(guids: Collection<Guid>): List<Metadata> {
        // Guids missing from allItems are dropped silently, so the result can be shorter than the
        // input.
        val filteredMetadata = guids.mapNotNull { guid ->
            allItems[guid]
        }
        return mergeMetadataToList(filteredMetadata, allItems)
    }

    fun bookListBooks(name: String?): List<Metadata>? {
        return bookList(name)?.books?.mapNotNull { guid ->
            allItems[guid]
        }?.let { bookListBooks ->
            mergeMetadataToList(bookListBooks, allItems)
        }
    }

    private fun bookList(name: String?): BookList? {
        if (name == null) return null

        // An exact name match in any list beats a displayName match; with no match the result is
        // null, so bookListBooks returns null, not an empty list.
        return bookLists.firstOrNull { bookList ->
            bookList.name == name
        } ?: bookLists.firstOrNull { bookList ->
            bookList.displayName == name
        }
    }

    var albumTracks: Map<Guid, AlbumTrack> = emptyMap()
        private set

    private fun tracksFromAlbums(albums: Collection<BookMetadata>): Map<Guid, AlbumTrack> {
        val resultMap = mutableMapOf<Guid, AlbumTrack>()
        albums.forEach { album ->
            album.audioItems?.forEach { tracks ->
                val guid = tracks.guid
                // Tracks without a guid are left out; a guid repeated across albums keeps the last
                // album's entry.
                if (guid != null) {
                    resultMap[guid] = AlbumTrack(tracks, album.guid)
                }
            }
        }
        return resultMap
    }
}
