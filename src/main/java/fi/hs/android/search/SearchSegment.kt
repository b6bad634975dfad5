/*
 * Runs a text search as a paged news feed. Queries shorter than two characters become null, and
 * each change stores the query and reloads the list. The first page of 50 hits is fetched on its
 * own so its outcome can become a SearchResults state and its analytics metadata can be reported.
 * Later pages go through nextPage with the stored query.
 */
package fi.hs.android.search

import com.fenravo.android.extensions.noOp1
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.analytics.EventType
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.db.toOption
import fi.hs.android.common.api.model.Feed
import fi.hs.android.common.api.providers.FileChooserListener
import fi.hs.android.common.api.providers.SegmentProvider
import fi.hs.android.database.Database
import fi.hs.android.database.SearchParams
import fi.hs.android.news.PagedNewsSegment
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable

class SearchSegment(
    analytics: Analytics,
    val db: Database,
    segmentProvider: SegmentProvider,
    page: Observable<out RemoteConfig.Page>,
    articleSource: ArticleSource.Builder,
    val layoutWidth: Int,
    searchQueryObservable: Observable<String>,
    onTeaserClicked: (String) -> Unit,
    onFileChooserListener: FileChooserListener?
) : PagedNewsSegment(
    segmentProvider,
    page,
    articleSource,
    layoutWidth,
    0,
    false,
    onTeaserClicked,
    onFileChooserListener,
    null,
    noOp1
) {

    // Queries shorter than two characters are treated as no query
    val queryObservable = searchQueryObservable.map { searchQuery ->
        if (searchQuery.length < 2) null else searchQuery
    }

    /**
     * Seeded with the current value so nextPage has a query before the first change arrives.
     */
    var query = queryObservable.value

    /**
     * Each new query reloads the list from its start. A change to null also reloads, for example
     * when "ab" is shortened to "a".
     */
    private val querySubscription = queryObservable.onChange {
        query = it
        load(true)
    }

    /**
     * Null when there is no query, so pageEntry gives NoResults rather than Empty.
     */
    val firstPage = queryObservable.flatMapNullable {
        it?.let { db.getSearchPage(SearchParams(it, 0, 50)) }
    }

    sealed class SearchResults {
        object NoResults : SearchResults()
        data class NotReady(val failure: DbResult.Failure) : SearchResults()
        object Empty : SearchResults()
        object Results : SearchResults()
    }

    val pageEntry = firstPage.map {
        when (it) {
            null -> SearchResults.NoResults
            is DbResult.Failure -> SearchResults.NotReady(it)
            is DbResult.Success -> if (it.value.items.isEmpty()) SearchResults.Empty else SearchResults.Results
        }
    }

    /**
     * Page size is always 50, whatever count asks for. With no query, or no page from the
     * database, an immutable NoUrl failure is returned instead.
     */
    override fun nextPage(start: Int, count: Int?): Observable<DbResult<Feed>> {
        query?.let {
            db.getSearchPage(SearchParams(it, start, 50))?.let {
                return it
            }
        }

        return immutableObservable(DbResult.Failure.NoUrl)
    }

    /**
     * Sends an Appear section view for the first page's metadata now and on each change. It sends
     * only while an activity is attached and metadata is present.
     */
    private val analyticsSubscription = firstPage
        .map { it?.toOption()?.analyticsMetadata }
        .runAndOnChange {
            this.activity?.let { activity ->
                it?.let { analytics.sendSectionView(activity, it, EventType.Appear) }
            }
        }

}
