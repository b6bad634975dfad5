/*
 * Builds the local news module of a recycler view list: a header with an area picker, one divider
 * plus teaser row per article, an optional "show more" footer and a closing tail row. The chosen
 * area from settings and the user's CDP segments allowed by the box together drive a database
 * query. Its result is joined with a growing item limit into a LocalNewsWrapper, which update
 * turns into rows. onAttach starts visibility tracking that sends a display event after a second
 * on screen, and onDetach closes it and shuts its executor down, so attach and detach are expected
 * to alternate.
 */
package fi.hs.android.localnews

import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import com.fenravo.android.FenravoUtils
import com.fenravo.android.colorFromAttr
import com.fenravo.android.colorResToColorAttrOrRes
import com.fenravo.android.extensions.activity
import com.fenravo.android.extensions.context
import com.fenravo.android.extensions.goneIf
import com.fenravo.android.extensions.intersects
import com.fenravo.android.extensions.schedule
import com.fenravo.android.extensions.toLowerCaseUs
import com.fenravo.android.time.seconds
import fi.hs.android.common.api.ArticleId
import fi.hs.android.common.api.SavedArticlesService
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.analytics.CdpSegments
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.SafeLoginManager
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.db.observable
import fi.hs.android.common.api.model.LocalNewsBox
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.DialogProvider
import fi.hs.android.common.api.providers.FileChooserListener
import fi.hs.android.common.api.providers.Tag
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.newspage.AdapterVisibilityListener
import fi.hs.android.database.Database
import fi.hs.android.database.boa.LocalNews
import fi.hs.android.localnews.databinding.LocalnewsHeaderBinding
import fi.hs.android.news.ListFooterDelegateData
import fi.hs.android.news.NewsSegment
import fi.hs.android.news.databinding.NewsTeaserGroupDividerBinding
import fi.hs.android.news.databinding.NewsTeaserGroupTailBinding
import fi.hs.android.news.delegate
import fi.hs.android.news.listFooterDelegate
import fi.hs.android.recyclerviewsegment.BindingDelegate
import fi.hs.android.recyclerviewsegment.Segment
import fi.hs.android.recyclerviewsegment.SegmentAdapter
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.immutableObservable
import info.ljungqvist.yaol.mutableObservable
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import mu.KotlinLogging

/**
 * Shared by all instances: each LocalNewsSegment takes the next value when constructed and uses it
 * as the id in its footer and tail rows.
 */
internal var idCounter = 0

/**
 * Binds the header. The title gets a click listener that opens the tag page only when a tag is
 * present, and a null listener otherwise.
 */
val localNewsHeaderDelegate = BindingDelegate.create(LocalnewsHeaderBinding::inflate) { binding, data: LocalNewsSegment.HeaderData ->
    binding.data = data
    binding.logo.goneIf { data.includeLogo.not() }
    binding.title.setOnClickListener(data.tag?.let { tag ->
        View.OnClickListener { view ->
            view.activity?.let {
                data.analytics.sendEvent(
                        "HSLocalNews",
                        AnalyticsConstants.Action.openTagPage(tag),
                        tag.title)
                it.startActivity(data.componentProvider.createTagActivityIntent(it, tag.id))
            }
        }
    })
    // Index 0 is the "select area" prompt, so area positions are shifted by one
    val areaIndex = data.availableAreas.indexOfFirst { it.boxId == data.settings.localNewsAreaId } + 1
    // For areas [A, B, C] with B stored in settings, indexOfFirst gives 1 and areaIndex is 2. An
    // unknown or null stored id gives -1 + 1 = 0, the prompt.
    val spinnerItems = arrayOf(binding.context.resources.getString(R.string.localnews_select_area)) + data.availableAreas.map { it.title }
    binding.availableAreas.adapter = LocalNewsSpinnerArrayAdapter(binding.context, areaIndex, spinnerItems)
    // Passing false means no selection animation. If the spinner reports this initial selection,
    // the listener ignores it because the index already matches the stored setting.
    binding.availableAreas.setSelection(areaIndex, false)

    binding.availableAreas.onItemSelectedListener = ItemSelectedListener { index, view ->
        (view as? TextView)?.setTextColor(binding.context.colorFromAttr(R.attr.snap_color_brand_4))
        // Recomputed from settings instead of reusing areaIndex, because each earlier selection in
        // this binding has since rewritten the stored id.
        val currentIndex = data.availableAreas.indexOfFirst { it.boxId == data.settings.localNewsAreaId } + 1
        if (currentIndex != index) {
            // Read before the setting is written, so the analytics label shows the move from the
            // old area to the new one.
            val oldSelected = binding.availableAreas.adapter.getItem(currentIndex) as String
            val newSelected = binding.availableAreas.adapter.getItem(index) as String
            logger.debug { "User selected: $oldSelected->$newSelected" }

            binding.title.text = newSelected

            data.analytics.sendEvent(
                    "HSLocalNews",
                    "change reference group",
                    AnalyticsConstants.Action.changeReferenceGroup(oldSelected, newSelected))
            // Picking the prompt clears the area. Any other index is shifted back by one into
            // availableAreas. The segment's news query is keyed on this setting's observable.
            data.settings.localNewsAreaId = if (index != 0) {
                data.availableAreas[index - 1].boxId
            } else null
        }
    }
    (binding.availableAreas.selectedView as? TextView)?.setTextColor(binding.context.colorFromAttr(R.attr.snap_color_brand_4))
}

/**
 * Divider and tail rows bind no data. Their NoData id only tells rows apart.
 */
private val dividerDelegate = BindingDelegate.create(NewsTeaserGroupDividerBinding::inflate) {  _, _: LocalNewsSegment.NoData -> }

private val tailDelegate = BindingDelegate.create(NewsTeaserGroupTailBinding::inflate) {  _, _: LocalNewsSegment.NoData -> }

private val logger = KotlinLogging.logger { }

class LocalNewsSegment(
    private val analytics: Analytics,
    componentProvider: ComponentProvider,
    db: Database,
    dialogProvider: DialogProvider,
    cdpSegments: CdpSegments,
    private val safe: Safe,
    safeLoginManager: SafeLoginManager,
    savedArticlesService: SavedArticlesService,
    private val settings: Settings,
    private val articleSource: ArticleSource.Builder,
    private val layoutWidth: Int,
    localNewsBox: LocalNewsBox,
    page: RemoteConfig.Page?,
    onTeaserClicked: (id: String?) -> Unit,
    onFileChooserListener: FileChooserListener?,
    xtraLargeSupported: Boolean
) : Segment<LocalNewsSegment.LocalNewsWrapper>() {
    /**
     * Current cap on how many articles are shown, starting at 3. The footer data receives this
     * observable together with the value 5.
     */
    private val maxSizeObservable = mutableObservable(3)
    private val id = idCounter++
    private val allowedLocalNewsCdpSegmentsObservable = cdpSegments.observable.map { segments ->
        localNewsBox.segments.intersect(segments.toSet())
    }

    /**
     * Re-queries whenever the area or the allowed segments change. With neither an area nor a
     * segment, the result is null and the module stays empty.
     */
    private val localNewsObservable: Observable<LocalNews?> = settings.localNewsAreaIdObservable
        .join(allowedLocalNewsCdpSegmentsObservable, ::Pair)
        .flatMap { (areaId, cdpSegmentIds) ->
            val url = localNewsBox.url
            // A box without a url has nothing to load either.
            if (url == null || (areaId == null && cdpSegmentIds.isEmpty())) {
                immutableObservable(null)
            } else {
                db
                    .getLocalNews(url, areaId, cdpSegmentIds, 20)
                    .observable()
            }
        }
    /**
     * Reads the latest query result, which is used by the display analytics event.
     */
    val localNews: LocalNews? by localNewsObservable

    /**
     * With 7 articles and a cap of 3, showMore is true and only the first 3 lane items are kept.
     * With 3 articles it is false and the news passes whole. A null result gives a wrapper whose
     * update adds no rows.
     */
    override val observable: Observable<LocalNewsWrapper> = localNewsObservable.join(maxSizeObservable) { news, maxSize ->
        val showMore = news != null && maxSize < news.articles.size
        if (showMore) {
            LocalNewsWrapper(news?.takeLaneItems(maxSize), true, localNewsBox.areas)
        } else {
            LocalNewsWrapper(news, false, localNewsBox.areas)
        }
    }

    /**
     * Row order is header, then one divider and teaser per article, then the optional footer, then
     * the tail. Nothing is added when the wrapper or its news is null.
     */
    override val update: Segment.SegmentTransaction.(LocalNewsWrapper?) -> Unit = { wrapper ->
        wrapper?.let { (localNews, showMore, areas) ->
            localNews?.run {
                add(localNewsHeaderDelegate, HeaderData(componentProvider, analytics, colorInt, title, contentTag, includeLogo, areas, settings))
                // Built from the possibly truncated article list, so every teaser gets the ids of
                // the articles currently shown.
                val allArticleIds = articles.map { article -> article.id }.map { id -> ArticleId(id) }
                articles.forEach { stylableModuleItem ->
                    add(dividerDelegate, NoData(stylableModuleItem.hashCode()))
                    add(
                        stylableModuleItem.delegate(layoutWidth, xtraLargeSupported),
                        NewsSegment.Data(
                            analytics,
                            componentProvider,
                            dialogProvider,
                            safeLoginManager,
                            safe,
                            savedArticlesService,
                            page,
                            stylableModuleItem,
                            allArticleIds,
                            articleSource,
                            stylableModuleItem.highlight,
                            onTeaserClicked = onTeaserClicked,
                            onFileChooserListener = null,
                        ) { _, _, _ ->
                            analytics.sendEvent("HSLocalNews", AnalyticsConstants.Action.openArticle(tag = contentTag), stylableModuleItem.id)
                        }
                    )
                }

                // The footer row is added only while articles are being held back by the cap.
                if (showMore) {
                    add(
                        listFooterDelegate(null to layoutWidth),
                        ListFooterDelegateData(
                            this@LocalNewsSegment.id,
                            analytics,
                            "HSLocalNews",
                            AnalyticsConstants.Action.showMore(tag = contentTag),
                            contentTag?.title,
                            null,
                            5,
                            maxSizeObservable,
                            colorResToColorAttrOrRes(R.color.metal)
                        )
                    )
                }

                // Keyed by the segment id so tails of different local news segments stay distinct.
                add(tailDelegate, NoData(this@LocalNewsSegment.id))
            }
        }
    }

    /**
     * Pending display event, or null when the module is not visible.
     */
    var localNewsVisibleFuture: ScheduledFuture<*>? = null
    private var localNewsVisibleSubscription: Subscription? = null
    private var localNewsSubscription: Subscription? = null

    /**
     * Replaced in onAttach whenever onDetach has shut it down, because a shut-down executor cannot
     * schedule again.
     */
    private var localNewsVisibleExecutor = Executors.newSingleThreadScheduledExecutor()

    private val visibilityListener = AdapterVisibilityListener()

    /**
     * Closes any earlier subscription and revives the executor before tracking starts again.
     */
    override fun onAttach(adapter: SegmentAdapter, indexGetter: () -> Int) {
        FenravoUtils.close(localNewsSubscription)
        if (localNewsVisibleExecutor.isShutdown) localNewsVisibleExecutor = Executors.newSingleThreadScheduledExecutor()

        visibilityListener.attach(adapter)
        // Turns each visible range into a flag for whether any of the segment's rows are on
        // screen.
        localNewsVisibleSubscription = visibilityListener
            .visibleStateObservable
            .map(AdapterVisibilityListener.VisibleState::visibleRange)
            .map { visibleRange ->
                val baseIndex = indexGetter()
                // The segment's last row is left out of the checked range
                val localNewsRange = baseIndex until baseIndex + (size - 1)
                visibleRange.intersects(localNewsRange)
            }
            .runAndOnChange { visible ->
                // The module counts as displayed once it has stayed visible for a second
                localNewsVisibleFuture = if (visible) {
                    localNewsVisibleExecutor.schedule(1.seconds) {
                        analytics.sendEvent(
                            category = "HSLocalNews",
                            action = "display-module|" + localNews?.contentTag?.title?.toLowerCaseUs(),
                            label = (localNews?.resolutionInfo?.method.orEmpty()) + "|" + (localNews?.resolutionInfo?.id.orEmpty())
                        )
                    }
                } else {
                    // Passing false lets an event that is already sending finish, while one that
                    // is still waiting never runs.
                    localNewsVisibleFuture?.cancel(false)
                    null
                }
            }
        super.onAttach(adapter, indexGetter)
    }

    override fun onDetach(adapter: SegmentAdapter) {
        // Teardown order: close the subscriptions, cancel the waiting event, stop the executor,
        // then detach the listener from the adapter.
        super.onDetach(adapter)
        FenravoUtils.close(localNewsSubscription, localNewsVisibleSubscription)
        localNewsVisibleFuture?.cancel(false)
        localNewsVisibleFuture = null
        localNewsVisibleExecutor.shutdown()
        visibilityListener.detach()
    }

    /**
     * Carries the news after the cap is applied, whether the footer row is wanted, and the box's
     * areas for the header spinner.
     */
    data class LocalNewsWrapper(val localNews: LocalNews?, val showMoreButton: Boolean, val availableAreas: List<LocalNewsBox.Area>)
    data class NoData(val id: Int)
    /**
     * Everything the header delegate needs, including settings, which the spinner both reads and
     * writes.
     */
    data class HeaderData(
        val componentProvider: ComponentProvider,
        val analytics: Analytics,
        @ColorInt val colorInt: Int,
        val title: String,
        val tag: Tag?,
        val includeLogo: Boolean,
        val availableAreas: List<LocalNewsBox.Area>,
        val settings: Settings,
    )
}
