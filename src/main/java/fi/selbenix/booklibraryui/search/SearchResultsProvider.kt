/*
 * Builds a search URL from a SearchConfig, downloads it through the download queue and turns the
 * JSON reply into a Result. search() first rejects blank or too short queries, then may swap a
 * podcast-only kind filter for books before performSearch() parses and filters the reply. Any
 * download, parse or filtering error inside that chain becomes Result.Error. updateConfig()
 * replaces both the config and the base URI that later searches use.
 */
package fi.selbenix.booklibraryui.search

import android.net.Uri

import com.google.gson.Gson

import fi.selbenix.booklibraryui.SearchConfig
import fi.selbenix.booklibraryui.feed.MediaKind
import fi.selbenix.booklibraryui.metadata.BookMetadata
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.common.extensions.androidUri
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.rx.URLDownloadRequest
import fi.selbenix.common.rx.URLSingleFactory
import fi.selbenix.rxjava.Single

import java.net.URL

class SearchResultsProvider(
    searchConfig: SearchConfig,
    downloadQueue: IUrlDownloadQueue,
    private val gson: Gson,
) {
    sealed class Result {
        data class Success(
            val results: List<Metadata>,
        ) : Result()

        object InvalidQuery : Result()

        data class Error(
            val error: Throwable,
        ) : Result()
    }

    /**
     * Mutable so updateConfig() can swap it; the filter lambda in performSearch() reads it when
     * the reply arrives, not when search() was called.
     */
    private var searchConfig = searchConfig
    private val urlSingleFactory = URLSingleFactory.make(downloadQueue)
    private var baseUri: Uri = searchConfig.url.androidUri()

    init {
        updateConfig(searchConfig)
    }

    fun updateConfig(searchConfig: SearchConfig) {
        this.searchConfig = searchConfig
        baseUri = searchConfig.url.androidUri()
    }

    fun search(query: String, kindFilter: List<MediaKind>, categoryName: String?): Single<Result> {
        // Example: with minimumQueryLength 3, both "ab" and "   " return InvalidQuery and start no
        // download.
        if (query.isBlank() || query.length < searchConfig.minimumQueryLength) {
            return Single.just(Result.InvalidQuery)
        }

        // An empty kindFilter does not count as a podcast search.
        val shouldUseBooksForPodcasts = isPodcastSearch(kindFilter) && !searchConfig.filterPodcastAudiobooks
        // With podcast audiobooks not filtered out, a podcast-only search asks the server for
        // books, and performSearch() then keeps only entries flagged as podcasts.
        val searchKindFilter = if (shouldUseBooksForPodcasts) listOf(MediaKind.BOOK) else kindFilter
        return performSearch(url(query, searchKindFilter, categoryName), shouldUseBooksForPodcasts)
    }

    private fun performSearch(
        url: URL,
        shouldUseBooksForPodcasts: Boolean,
    ): Single<Result> {
        return urlSingleFactory.makeMemorySingle(URLDownloadRequest(url))
            .map<Result> { downloadResponse ->
                val responseData = String(downloadResponse.bytes)
                val searchResponse = gson.fromJson(responseData, SearchResultsResponse::class.java)
                val searchResults = searchResponse.results
                // This branch takes precedence, and shouldUseBooksForPodcasts is always false
                // while this flag is on, so the two filters never combine.
                val filteredResults = if (searchConfig.filterPodcastAudiobooks) {
                    searchResults.filterNot { metadata -> metadata is BookMetadata && metadata.isPodcast }
                } else if (shouldUseBooksForPodcasts) {
                    searchResults.filter { metadata -> metadata.isPodcast }
                } else {
                    searchResults
                }
                Result.Success(filteredResults)
            }
            .onErrorReturn { error -> Result.Error(error) }
    }

    private fun url(query: String, kindFilter: List<MediaKind>, categoryName: String?): URL {
        val uriBuilder = baseUri.buildUpon()

        // Default parameters come first, then the search term, then the filter.
        for ((key, value) in searchConfig.defaultParameters) {
            uriBuilder.appendQueryParameter(key, value)
        }
        uriBuilder.appendQueryParameter(searchConfig.searchTermParameter, query)

        // Example: kinds [BOOK, PODCAST] with category "x" give kind:[a,b]&&categories:x, where a
        // and b are each kind's stringValue(); an empty list gives kind:[].
        val filters = mutableListOf("kind:[${kindFilter.joinToString(",") { mediaKind -> mediaKind.stringValue() }}]")
        if (categoryName != null) {
            filters.add("categories:$categoryName")
        }
        uriBuilder.appendQueryParameter(searchConfig.filterParameter, filters.joinToString("&&"))
        return URL(uriBuilder.build().toString())
    }

    private fun isPodcastSearch(kindFilter: List<MediaKind>): Boolean {
        // all() is true for an empty list, so the isNotEmpty() check is what keeps an empty filter
        // out.
        return kindFilter.isNotEmpty() && kindFilter.all { it == MediaKind.PODCAST }
    }
}
