/*
 * Gson model for a search reply that merges the books, albums, playlists and podcast episodes maps
 * into one list. results looks up each id in data.order, skips ids missing from the maps, and
 * passes these with the merged map to mergeMetadataToList. The outcome is cached in _results,
 * while a missing data object gives an empty list that is not cached.
 */
package fi.selbenix.booklibraryui.search

import com.google.gson.annotations.SerializedName

import fi.selbenix.booklibraryui.feed.PodcastEpisode
import fi.selbenix.booklibraryui.metadata.BookMetadata
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.booklibraryui.metadata.mergeMetadataToList
import fi.selbenix.common.Guid

data class SearchResultsResponse(
    @SerializedName("data")
    private val data: Results?,
) {
    private var _results: List<Metadata>? = null
    val results: List<Metadata>
        get() {
            _results?.let {
                return it
            }
            return if (data != null) {
                // On duplicate ids the later map wins in this + chain, so a podcast episode
                // replaces a book with the same Guid.
                val metadata = data.books + data.albums + data.playlists + data.podcastEpisodes
                val mergedResults = mergeMetadataToList(data.order.mapNotNull { metadata[it] }, metadata)
                _results = mergedResults
                mergedResults
            } else {
                listOf()
            }
        }

    data class Results(
        @SerializedName("books")
        val books: Map<Guid, BookMetadata>,

        @SerializedName("albums")
        val albums: Map<Guid, BookMetadata>,

        @SerializedName("playlists")
        val playlists: Map<Guid, BookMetadata>,

        @SerializedName("podcast_episodes")
        val podcastEpisodes: Map<Guid, PodcastEpisode>,

        @SerializedName("order")
        val order: List<Guid>,
    )
}
