/*
 * Fills ListSegment's row hooks for a generic teaser list. ListSegment loads up to
 * maxSizeObservable teasers from the feed, then calls the hooks in order: a header, then a divider
 * and an item for each teaser, then the footer. Header, item, footer and divider delegates are
 * chosen once per instance from the list's theme and a width resource. Item delegates come from a
 * file-level cache that holds one delegate per width.
 */
package fi.hs.android.news.segment

import androidx.annotation.DimenRes
import com.fenravo.android.attrToColorAttrOrRes
import com.fenravo.android.pass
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
import fi.hs.android.news.ListFooterDelegateData
import fi.hs.android.news.R
import fi.hs.android.news.TeaserGroupTailDelegateData
import fi.hs.android.news.databinding.NewsListGenericHeaderBinding
import fi.hs.android.news.databinding.NewsListGenericItemBinding
import fi.hs.android.news.listFooterDelegate
import fi.hs.android.news.sectionListDividerDelegate
import fi.hs.android.news.teaserGroupHeadDelegate
import fi.hs.android.news.teaserGroupTailDelegate
import fi.hs.android.recyclerviewsegment.BindingDelegate
import fi.hs.android.recyclerviewsegment.Segment.SegmentTransaction
import mu.KotlinLogging

/**
 * This cache is keyed by dimension resource id. Nothing in this file removes entries, so each
 * distinct width keeps its delegate.
 */
private val itemDelegates = mutableMapOf<Int, BindingDelegate<GenericListItemDelegate.Data, NewsListGenericItemBinding>>()

/**
 * Header delegates are built from a pair of a nullable theme resource and a width resource. The
 * factory maps first to themeRes and second to layoutWidth.
 */
internal val genericListHeaderDelegate by BindingDelegate.productDelegate<Pair<Int?, Int>, GenericListHeaderDelegate.Data, NewsListGenericHeaderBinding> {
    GenericListHeaderDelegate(themeRes = it.first, layoutWidth = it.second)
}

private val logger = KotlinLogging.logger {}

/**
 * Item delegates are shared per layout width.
 */
fun itemDelegate(layoutWidth: Int): BindingDelegate<GenericListItemDelegate.Data, NewsListGenericItemBinding> {
    return itemDelegates.getOrPut(layoutWidth) { GenericListItemDelegate(layoutWidth) }
}

/**
 * A list segment showing the teasers of a generic teaser list.
 */
open class GenericListNewsSegment constructor(
    private val analytics: Analytics,
    private val componentProvider: ComponentProvider,
    db: Database,
    private val dialogProvider: DialogProvider,
    private val safeLoginManager: SafeLoginManager,
    private val safe: Safe,
    private val savedArticlesService: SavedArticlesService,
    private val articleSource: ArticleSource.Builder,
    @DimenRes private val layoutWidth: Int,
    private val page: RemoteConfig.Page?,
    private val teaserList: TeaserList,
    private val showPicture: Boolean,
    private val onTeaserClicked: (id: String) -> Unit,
    private val onFileChooserListener: FileChooserListener?,
) : ListSegment(db, teaserList) {

    /**
     * These delegates are fixed for the life of the segment, so a different theme or width needs a
     * new segment.
     */
    private val headerDelegate = genericListHeaderDelegate(teaserList.themeRes to layoutWidth)
    private val itemDelegate = itemDelegate(layoutWidth)
    private val footerDelegate = listFooterDelegate(teaserList.themeRes to layoutWidth)
    private val itemDividerDelegate = sectionListDividerDelegate(teaserList.themeRes to layoutWidth)

    override fun SegmentTransaction.addHeaderDelegate(id: Int) {
        // The group head is keyed by this segment's hashCode. The header row then gets the
        // per-instance id from ListSegment together with the list title.
        add(teaserGroupHeadDelegate(teaserList.themeRes), hashCode())
        add(headerDelegate, GenericListHeaderDelegate.Data(id, teaserList.title))
    }

    override fun SegmentTransaction.addListItemDelegate(
        index: Int,
        teasers: List<Teaser>,
        teaser: Teaser,
    ) {
        // Every row receives the ids of all the teasers currently shown, not just its own, plus
        // its zero-based index. With three teasers, each row carries three ids.
        add(
            itemDelegate,
            GenericListItemDelegate.Data(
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
                showPicture = showPicture,
                onTeaserClicked = onTeaserClicked,
                onFileChooserListener = onFileChooserListener,
            )
        )
    }

    override fun SegmentTransaction.addFooterDelegate(
        id: Int,
        state: FooterState,
    ) {
        when (state) {
            // The show-more footer is added only when more teasers exist. It gets
            // maxSizeObservable, which ListSegment maps to a new feed query, and an increment of
            // 10.
            FooterState.MORE_AVAILABLE -> add(
                footerDelegate, ListFooterDelegateData(
                    id = id,
                    analytics = analytics,
                    analyticsCategory = "generic_list",
                    analyticsAction = "click",
                    analyticsLabel = "Näytä lisää",
                    analyticsPageId = "eventInfo",
                    increment = 10,
                    maxSizeObservable = maxSizeObservable,
                    buttonStrokeColor = attrToColorAttrOrRes(R.attr.snap_color_brand_2),
                )
            )
            // A NONE state, which covers a feed with nothing more and any failure other than
            // NotReady, adds no button.
            FooterState.NONE -> pass
            // LOADING means the feed reported NotReady. The teasers shown before are kept, and no
            // button is added.
            FooterState.LOADING -> pass
        }
        // The tail row is added in every footer state and is keyed by the teaser list's hash code.
        add(
            teaserGroupTailDelegate(teaserList.themeRes to layoutWidth), TeaserGroupTailDelegateData(
                negative = false, id = teaserList.hashCode()
            )
        )
    }

    override fun SegmentTransaction.addListItemDividerDelegate(index: Int) {
        // ListSegment calls this before every item, so skipping index 0 puts dividers only between
        // rows: three teasers give two dividers.
        if (index > 0) {
            add(itemDividerDelegate, Unit)
        }
    }

}
