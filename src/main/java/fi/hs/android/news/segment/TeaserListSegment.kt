/*
 * Builds the rows of a themed teaser list by filling in the header, item, divider and footer hooks
 * of ListSegment, each adding delegate and data pairs to a Segment transaction. A non-blank title
 * yields a group head and then a section or generic header, chosen by whether the list has a
 * section theme. Each teaser becomes a row whose delegate the teaser picks, with data bundling the
 * shared services and callbacks. The footer may add a show-more button and then closes the group
 * with a tail row.
 */
package fi.hs.android.news.segment

import com.fenravo.android.colorResToColorAttrOrRes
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
import fi.hs.android.news.NewsSegment
import fi.hs.android.news.TeaserGroupTailDelegateData
import fi.hs.android.news.delegate
import fi.hs.android.news.listFooterDelegate
import fi.hs.android.news.sectionListDividerDelegate
import fi.hs.android.news.teaserGroupHeadDelegate
import fi.hs.android.news.teaserGroupTailDelegate
import fi.hs.android.recyclerviewsegment.Segment

/**
 * The database is only handed to ListSegment and is not kept here; all other arguments are stored
 * for building rows.
 */
class TeaserListSegment(
    private val analytics: Analytics,
    private val componentProvider: ComponentProvider,
    db: Database,
    private val dialogProvider: DialogProvider,
    private val safe: Safe,
    private val safeLoginManager: SafeLoginManager,
    private val savedArticlesService: SavedArticlesService,
    private val page: RemoteConfig.Page?,
    private val articleSource: ArticleSource.Builder,
    private val layoutWidth: Int,
    private val teaserList: TeaserList,
    private val onTeaserClicked: (String) -> Unit,
    private val onFileChooserListener: FileChooserListener?,
    private val xtraLargeSupported: Boolean,
) : ListSegment(db, teaserList) {

    override fun Segment.SegmentTransaction.addHeaderDelegate(id: Int) {
        if (teaserList.title.isNotBlank()) {
            add(
                teaserGroupHeadDelegate(teaserList.themeRes),
                id,
            )

            // Both header variants use the same theme and width pair, but the section header gets
            // the whole list while the generic one gets only the title.
            if (teaserList.sectionTheme != null) {
                add(
                    sectionListHeaderDelegate(teaserList.themeRes to layoutWidth),
                    SectionListHeaderDelegate.Data(id, teaserList),
                )
            } else {
                add(
                    genericListHeaderDelegate(teaserList.themeRes to layoutWidth),
                    GenericListHeaderDelegate.Data(id, teaserList.title),
                )
            }
        }
    }

    override fun Segment.SegmentTransaction.addListItemDelegate(
        index: Int,
        teasers: List<Teaser>,
        teaser: Teaser
    ) {
        // The articleIds list is rebuilt from all teasers for each row, so every row of a
        // three-teaser list carries the same three ids in list order, not just its own.
        add(
            teaser.delegate(layoutWidth, xtraLargeSupported),
            NewsSegment.Data(
                analytics = analytics,
                componentProvider = componentProvider,
                dialogProvider = dialogProvider,
                safeLoginManager = safeLoginManager,
                safe = safe,
                savedArticlesService = savedArticlesService,
                page = page,
                laneItem = teaser,
                articleIds = teasers.map { ArticleId(it.id) },
                articleSource = articleSource,
                highlight = teaser.highlight,
                onTeaserClicked = onTeaserClicked,
                onFileChooserListener = onFileChooserListener,
            ),
        )
    }

    override fun Segment.SegmentTransaction.addFooterDelegate(id: Int, state: FooterState) {
        when (state) {
            FooterState.MORE_AVAILABLE -> {
                // Passes maxSizeObservable from ListSegment and an increment of 10 to the footer
                // delegate, along with fixed analytics values and a stroke color resolved from
                // R.color.metal.
                add(
                    listFooterDelegate(teaserList.themeRes to layoutWidth),
                    ListFooterDelegateData(
                        id = id,
                        analytics = analytics,
                        analyticsCategory = "section_list",
                        analyticsAction = "click",
                        analyticsLabel = "Näytä lisää",
                        analyticsPageId = "eventInfo",
                        increment = 10,
                        maxSizeObservable = maxSizeObservable,
                        buttonStrokeColor = colorResToColorAttrOrRes(R.color.metal)
                    ),
                )
            }
            // While loading, as with nothing more to show, no button is added, but the tail row
            // below is still added.
            FooterState.LOADING -> {
                pass
            }
            FooterState.NONE -> {
                pass
            }
        }
        // Runs after the when for every state, so each list ends in a tail row whose data is keyed
        // by the teaser list's hash.
        add(
            teaserGroupTailDelegate(teaserList.themeRes to layoutWidth),
            TeaserGroupTailDelegateData(
                false,
                teaserList.hashCode(),
            )
        )
    }

    override fun Segment.SegmentTransaction.addListItemDividerDelegate(index: Int) {
        // Index 0 gets no divider, so three items get dividers only at indices 1 and 2, each using
        // its index as the row id.
        if (index > 0) {
            add(
                sectionListDividerDelegate(teaserList.themeRes to layoutWidth),
                index
            )
        }
    }
}
