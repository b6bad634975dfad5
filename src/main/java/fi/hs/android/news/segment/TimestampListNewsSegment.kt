/*
 * A teaser list segment that draws every teaser as a timestamp row instead of the parent's default
 * row. It passes its dependencies to GenericListNewsSegment with the boolean flag fixed to false.
 * It overrides the hook that adds one list item, so each teaser goes to a TimeDelegate shared per
 * width. Every item also carries all the services and callbacks it needs when tapped.
 */
package fi.hs.android.news.segment

import androidx.annotation.DimenRes
import fi.hs.android.common.api.ArticleId
import fi.hs.android.common.api.SavedArticlesService
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.SafeLoginManager
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.Teaser
import fi.hs.android.common.api.model.TeaserList
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.DialogProvider
import fi.hs.android.common.api.providers.FileChooserListener
import fi.hs.android.database.Database
import fi.hs.android.recyclerviewsegment.Segment

class TimestampListNewsSegment(
    private val analytics: Analytics,
    private val componentProvider: ComponentProvider,
    db: Database,
    private val dialogProvider: DialogProvider,
    private val safeLoginManager: SafeLoginManager,
    private val safe: Safe,
    private val savedArticlesService: SavedArticlesService,
    private val articleSource: ArticleSource.Builder,
    @DimenRes layoutWidth: Int,
    private val page: RemoteConfig.Page?,
    teaserList: TeaserList,
    private val onTeaserClicked: (String) -> Unit,
    private val onFileChooserListener: FileChooserListener?,
) : GenericListNewsSegment(
    analytics,
    componentProvider,
    db,
    dialogProvider,
    safeLoginManager,
    safe,
    savedArticlesService,
    articleSource,
    layoutWidth,
    page,
    teaserList,
    false,
    onTeaserClicked,
    onFileChooserListener
) {

    /**
     * Comes from the process-wide cache keyed by width, so segments built with the same width
     * share one delegate instance.
     */
    private val timeDelegate = timeDelegate(layoutWidth)

    override fun Segment.SegmentTransaction.addListItemDelegate(
        index: Int,
        teasers: List<Teaser>,
        teaser: Teaser
    ) {
        // Each item gets the article ids of the whole teaser list in order, plus its own index and
        // teaser. For teasers a, b, c at index 1, it holds ids [a, b, c], index 1 and teaser b.
        // The id list is rebuilt for every item, and the flag is again false.
        add(
            delegate = timeDelegate,
            value = GenericListItemDelegate.Data(
                analytics,
                componentProvider,
                dialogProvider,
                safeLoginManager,
                safe,
                savedArticlesService,
                page,
                teasers.map { ArticleId(it.id) },
                articleSource,
                index,
                teaser,
                false,
                onTeaserClicked,
                onFileChooserListener
            )
        )
    }
}
