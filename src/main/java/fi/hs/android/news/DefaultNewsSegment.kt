/*
 * Feeds a paged news segment from the database using the URL of the current remote-config feed
 * page. The URL is cached in pageUrl and replaced whenever the page observable's URL changes, and
 * each change also calls load(true). nextPage reads the cached value for every page request.
 */
package fi.hs.android.news

import com.fenravo.android.extensions.noOp1
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.model.Feed
import fi.hs.android.common.api.providers.CoverAdLoadingListener
import fi.hs.android.common.api.providers.FileChooserListener
import fi.hs.android.common.api.providers.SegmentProvider
import fi.hs.android.database.Database
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.immutableObservable

open class DefaultNewsSegment(protected val db: Database,
                              segmentProvider: SegmentProvider,
                              page: Observable<RemoteConfig.Page.FeedPage?>,
                              articleSource: ArticleSource.Builder,
                              layoutWidth: Int,
                              layoutHeight: Int,
                              onTeaserClicked: (url: String) -> Unit,
                              onFileChooserListener: FileChooserListener?,
                              onCoverAdLoadingListener: CoverAdLoadingListener?
) : PagedNewsSegment(
                segmentProvider,
                page,
                articleSource,
                layoutWidth,
                layoutHeight,
                true,
                onTeaserClicked,
                onFileChooserListener,
                onCoverAdLoadingListener,
                noOp1) {
    /**
     * Seeded from the page's current value, so requests made before any change already have a URL.
     */
    private var pageUrl: String? = page.value?.url

    /**
     * Kept in a field so the subscription stays referenced with the segment. pageUrl is assigned
     * before load(true), so nextPage calls made during that load see the new URL.
     */
    @Suppress("unused")
    private val pageSubscription: Subscription = page.map { it?.url }.onChange {
        pageUrl = it
        load(true)
    }

    /**
     * With no URL, this returns an immutable Failure.NoUrl observable instead of querying. A null
     * count defaults to 50, so nextPage(100, null) calls db.getFeed(url, 100, 50).
     */
    override fun nextPage(start: Int, count: Int?): Observable<DbResult<Feed>> = pageUrl?.let {
        db.getFeed(it, start, count ?: 50)
    } ?: immutableObservable(DbResult.Failure.NoUrl)
}
