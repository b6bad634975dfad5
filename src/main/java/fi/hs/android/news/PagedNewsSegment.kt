/*
 * Pages a news feed: each batch of loaded Feed results becomes one news segment per feed, created
 * by SegmentProvider with shared page, source, layout sizes, cover ad flag and callbacks. load
 * runs the base paging logic first and then passes the same force flag to the injected loader.
 * Loading and load-more rows use this package's LoadingDelegate and LoadMoreDelegate.
 */
package fi.hs.android.news

import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.Feed
import fi.hs.android.common.api.providers.CoverAdLoadingListener
import fi.hs.android.common.api.providers.FileChooserListener
import fi.hs.android.common.api.providers.SegmentProvider
import fi.hs.android.common.paging.PagedSegment
import fi.hs.android.recyclerviewsegment.BindingDelegate
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable
import mu.KotlinLogging

abstract class PagedNewsSegment(
    private val segmentProvider: SegmentProvider,
    private val page: Observable<out RemoteConfig.Page?>,
    private val articleSource: ArticleSource.Builder,
    private val layoutWidth: Int,
    private val layoutHeight: Int,
    private val showCoverAd: Boolean,
    private val onTeaserClicked: (String) -> Unit,
    private val onFileChooserListener: FileChooserListener?,
    private val onCoverAdLoadingListener: CoverAdLoadingListener?,
    private val load: (Boolean) -> Unit
) : PagedSegment<Feed>() {
    /**
     * Each feed is wrapped in an immutable observable, so its segment shows that page as fixed.
     * Segments are added in result order, and an empty list adds nothing.
     */
    override fun SegmentTransaction.addResults(results: List<Feed>) {
        for (segment in results.map { feed ->
            segmentProvider.createNewsSegment(
                immutableObservable(feed), page, articleSource, layoutWidth, layoutHeight, showCoverAd,
                onTeaserClicked, onFileChooserListener, onCoverAdLoadingListener
            )
        }) addSegment(segment)
    }

    /**
     * The base class handles the call first, then the injected callback receives the same force
     * value.
     */
    override fun load(force: Boolean) {
        super.load(force)
        load.invoke(force)
    }

    override val loadingDelegate: BindingDelegate<Any, *> = LoadingDelegate
    override val loadMoreDelegate: BindingDelegate<PagedSegment.LoadMoreDelegateData, *> = LoadMoreDelegate
}

private val logger = KotlinLogging.logger {}
