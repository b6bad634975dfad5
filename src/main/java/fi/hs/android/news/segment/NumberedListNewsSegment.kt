/*
 * Renders a teaser list as numbered rows without pictures by reusing GenericListNewsSegment and
 * replacing only the per-teaser delegate. The base class gets the same collaborators plus
 * showPicture = false. For each teaser it calls addListItemDelegate, which adds one row to the
 * open SegmentTransaction. Each row carries the ids of the whole teasers list together with its
 * own index and teaser.
 */
package fi.hs.android.news.segment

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
import fi.hs.android.common.themeRes
import fi.hs.android.database.Database
import fi.hs.android.recyclerviewsegment.Segment

/**
 * Constructor parameters are kept as private vals because addListItemDelegate rebuilds each row's
 * Data from them; db is only forwarded to the superclass and is not stored here.
 */
class NumberedListNewsSegment(
    private val analytics: Analytics,
    private val componentProvider: ComponentProvider,
    db: Database,
    private val dialogProvider: DialogProvider,
    private val safeLoginManager: SafeLoginManager,
    private val safe: Safe,
    private val savedArticlesService: SavedArticlesService,
    private val articleSource: ArticleSource.Builder,
    private val layoutWidth: Int,
    private val page: RemoteConfig.Page?,
    private val teaserList: TeaserList,
    private val onTeaserClicked: (String) -> Unit,
    private val onFileChooserListener: FileChooserListener?
) : GenericListNewsSegment(
    analytics = analytics,
    componentProvider = componentProvider,
    db = db,
    dialogProvider = dialogProvider,
    safeLoginManager = safeLoginManager,
    safe = safe,
    savedArticlesService = savedArticlesService,
    articleSource = articleSource,
    layoutWidth = layoutWidth,
    page = page,
    teaserList = teaserList,
    onTeaserClicked = onTeaserClicked,
    onFileChooserListener = onFileChooserListener,
    showPicture = false,
) {

    /**
     * Uses a different list item delegate [numberedDelegate].
     */
    override fun Segment.SegmentTransaction.addListItemDelegate(
        index: Int,
        teasers: List<Teaser>,
        teaser: Teaser
    ) {
        // The delegate is requested with the pair of the list's theme resource and layoutWidth,
        // which numberedDelegate destructures into the inflater theme and the wrapper width.
        // showPicture is passed as false again so the row Data agrees with the segment. articleIds
        // is rebuilt from the full teasers list for every row, mapping each teaser id to an
        // ArticleId.
        add(
            delegate = numberedDelegate(teaserList.themeRes to layoutWidth),
            value = GenericListItemDelegate.Data(
                analytics = analytics,
                componentProvider = componentProvider,
                dialogProvider = dialogProvider,
                safeLoginManager = safeLoginManager,
                safe = safe,
                savedArticlesService = savedArticlesService,
                page = page,
                articleIds = teasers.map { ArticleId(it.id) },
                articleSource = articleSource,
                index = index,
                teaser = teaser,
                showPicture = false,
                onTeaserClicked = onTeaserClicked,
                onFileChooserListener = onFileChooserListener
            )
        )
    }
}
