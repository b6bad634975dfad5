/*
 * Builds a feed-page segment whose update runs on each Duration emission and lays out rows in a
 * fixed order: the optional header, then the segment that initialSegment builds, then, for edition
 * feeds only, a link row to the loaded issues archive. The article source builder is derived from
 * the page observable and is read at update time, so the inner segment always gets the builder for
 * the current page. Each new inner segment goes to segmentListener before it is added.
 */
package fi.hs.android.news

import com.fenravo.android.time.Duration
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.providers.IssuesArchiveTab
import fi.hs.android.issues.PageLinkDelegate
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.Observable

class NewsPageSegment(
    private val page: Observable<out RemoteConfig.Page.FeedPage?>,
    override val observable: Observable<Duration?>,
    headerSegment: Segment<*>? = null,
    private val initialSegment: (Observable<out RemoteConfig.Page.FeedPage?>, ArticleSource.Builder) -> Segment<*>,
    private val pageName: String? = null,
    private val singleArticlePlaylist: Boolean = false,
    private val segmentListener: ((Segment<*>) -> Unit)? = null
) : Segment<Duration?>() {

    /**
     * Follows page: a feed page with an articleImpressionSource gets an impression-based builder,
     * and any other value, including a null page, gets a non-impression builder with the page id
     * (or null) passed for both ids.
     */
    private val articleSource =
        page
            .map { theFeedPage ->
                theFeedPage
                    ?.articleImpressionSource
                    ?.let {
                        // Both branches carry the same singleArticlePlaylist and pageName, so only
                        // the impression source and id handling differ.
                        ArticleSource.Builder.fromImpression(
                            it, theFeedPage.id, singleArticlePlaylist = singleArticlePlaylist, pageName = pageName
                        )
                    }
                    ?: ArticleSource.Builder.fromNonImpression(
                        theFeedPage?.id,
                        theFeedPage?.id,
                        singleArticlePlaylist = singleArticlePlaylist,
                        pageName = pageName
                    )
            }

    /**
     * The Duration argument is not read in this body, so an emission only triggers a rebuild.
     * Adding the header first keeps it above the inner segment, and a fresh inner segment is built
     * on every run.
     */
    override val update: SegmentTransaction.(Duration?) -> Unit = {
        headerSegment?.let(this::addSegment)

        val segment = initialSegment(page, articleSource.value)
        segmentListener?.invoke(segment)
        addSegment(segment)

        // Edition feeds end with a link to the loaded issues archive
        if (page.value?.feedType ?: null == RemoteConfig.Page.FeedType.EDITION) {
            // A null page or null feedType is never equal to EDITION, so only a loaded edition
            // page gets this row. Its title and description are string resources, and the row is
            // aimed at the LOADED_SINGLE archive tab.
            add(
                delegate = PageLinkDelegate,
                value = PageLinkDelegate.data(
                    title = R.string.issues_edition_feed_archive_loaded_link,
                    description = R.string.issues_edition_feed_archive_loaded_description,
                    tab = IssuesArchiveTab.LOADED_SINGLE
                )
            )
        }
    }
}
