/*
 * Builds the article body as a recycler segment: it turns a chosen article into segment data,
 * creates ad providers for the current activity and hands everything to ArticleDelegateHelper to
 * lay out the parts. Setting articleData passes through the entitlement check into observable,
 * whose values drive update. The two ad provider wrappers are shared state: update replaces them,
 * attaching loads them, detaching destroys them, and the fragment's active flag pauses or resumes
 * them. The Context extensions at the end size the ads from the display width.
 */
package fi.hs.android.article

import android.content.Context
import android.net.Uri
import android.os.Build
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fenravo.android.extensions.height
import com.fenravo.android.extensions.metrics
import com.fenravo.android.extensions.size
import com.fenravo.android.extensions.windowManager
import fi.hs.android.appnexus.AdVisibility
import fi.hs.android.common.ScreenUtils
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.providers.AdProviderFactory
import fi.hs.android.common.api.providers.AdProviderWrapper
import fi.hs.android.common.api.providers.CoverAdLoadingListener
import fi.hs.android.common.api.providers.FileChooserListener
import fi.hs.android.common.deviceType
import fi.hs.android.common.let
import fi.hs.android.common.state.UserEntitlements
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable
import info.ljungqvist.yaol.mutableObservable
import mu.KotlinLogging
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ArticleContentSegment(
    adVisibility: AdVisibility,
    remoteConfigComponent: Observable<RemoteConfig>,
    articleDelegateHelper: ArticleDelegateHelper,
    userEntitlements: UserEntitlements,
    isInMagazine: Boolean,
    pageId: String?,
) : Segment<ArticleContentSegment.Data?>() {

    /**
     * Rebuilt on every update and destroyed on detach; it stays null when no activity is
     * available, and update then skips processing the parts.
     */
    private var adProviderWrapper: AdProviderWrapper? = null
    private var coverAdProviderWrapper: AdProviderWrapper? = null

    data class Data constructor(val article: Article, val useToolbarFiller: Boolean, val shouldShowHardPaywall: Boolean)

    private val articleDataObservable = mutableObservable<ArticleData?>(null)
    var articleData by articleDataObservable

    /**
     * Each ArticleData becomes a Data that follows the user's hard-paywall observable for that
     * article, so a change in entitlement emits new Data without a new article; null articleData
     * gives null data.
     */
    override val observable: Observable<Data?> = articleDataObservable.flatMapNullable {
        if (null != it) {
            val (article, useToolbarFiller) = it
            userEntitlements
                .shouldShowHardPaywallObservable(article)
                .map {
                    Data(article, useToolbarFiller, it)
                }
        } else null
    }

    val config: RemoteConfig by remoteConfigComponent

    private val fileChooserListener = object : FileChooserListener {
        override fun onShowFileChooser(
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: WebChromeClient.FileChooserParams) {
            logger.debug { "onShowFileChooser" }
            // Both listeners forward to whichever fragment is set when the event fires; with no
            // fragment the event is dropped.
            fragment?.onShowFileChooser(filePathCallback, fileChooserParams)
        }
    }

    private val coverAdLoadingStartedListener = object : CoverAdLoadingListener {
        override fun onLoadingStarted() {
            logger.debug { "onShowFileChooser" }
            fragment?.onCoverAdLoadingStarted()
        }

        override fun onLoadingFinished() {
            fragment?.onCoverAdLoadingFinished()
        }
    }

    private val fragmentObservable = mutableObservable<AbstractArticleViewFragment?>(null)
    var fragment: AbstractArticleViewFragment? by fragmentObservable
    /**
     * Follows the current fragment's own active flag and switches source when the fragment
     * changes; with no fragment it is false.
     */
    private val isActive: Observable<Boolean> = fragmentObservable.flatMap {
        it?.isActive ?: immutableObservable(false)
    }

    private val reloadTrigger: ArticleReloadTrigger = ArticleReloadTrigger()

    /**
     * Old wrappers are destroyed before being replaced so earlier ad providers are released. The
     * main wrapper's request size comes from remote config; the cover wrapper has one placement
     * and zero margin.
     */
    override val update: (SegmentTransaction, Data?) -> Unit = { transaction, data ->
        adProviderWrapper?.destroy()
        adProviderWrapper = activity?.let { activity ->
            AdProviderWrapper(config.ads.maximumPlacementsInRequest.toInt()) {
                activity.getKoin().get<AdProviderFactory>().createAdProvider(
                    activity.articleAdMargin,
                    activity.articleAdWidth,
                )
            }
        }
        coverAdProviderWrapper?.destroy()
        coverAdProviderWrapper = activity?.let { activity ->
            AdProviderWrapper(1) {
                activity.getKoin().get<AdProviderFactory>().createAdProvider(
                    0,
                    activity.coverAdWidth
                )
            }
        }
        isActive.onChange {
            logger.debug { "isActive.onChange: $it" }
            if (it) {
                adProviderWrapper?.resume()
                coverAdProviderWrapper?.resume()
            } else {
                adProviderWrapper?.pause()
                coverAdProviderWrapper?.pause()
            }
        }
        activity?.let { activity ->
            val provider = adProviderWrapper
            val coverProvider = coverAdProviderWrapper
            // Parts are laid out only when there is data and an activity produced both wrappers
            // above.
            if (null != data && null != provider && null != coverProvider) {
                val (article, useToolbarFiller, shouldShowHardPaywall) = data
                articleDelegateHelper.processParts(provider, coverProvider,
                    adVisibility, activity.applicationContext, transaction,
                    fileChooserListener,
                    coverAdLoadingStartedListener,
                    config, article,
                    isInMagazine, isActive, getViewHeight(activity),
                    pageId,
                    useToolbarFiller,
                    reloadTrigger, shouldShowHardPaywall)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // The only place in this class that loads the wrappers, so ads start requesting only once
        // the segment is attached.
        coverAdProviderWrapper?.load()
        adProviderWrapper?.load()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        // Nulling after destroy makes later pause, resume and destroy calls no-ops until the next
        // update creates new wrappers.
        coverAdProviderWrapper?.destroy()
        coverAdProviderWrapper = null
        adProviderWrapper?.destroy()
        adProviderWrapper = null
    }

    fun triggerReload() {
        // The same trigger instance is passed to processParts, so the parts built there are what
        // react to this.
        reloadTrigger.trigger()
    }

    fun setArticle(article: Article, useToolbarFiller: Boolean) {
        // Assigning articleData re-runs the observable chain and so the next update.
        articleData = ArticleData(article, useToolbarFiller)
    }

    data class ArticleData(val article: Article, val useToolbarFiller: Boolean)

    // Display height minus the action bar height
    fun getViewHeight(context: Context): Int {
        val size = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.display?.size
        } else {
            @Suppress("DEPRECATION")
            context.windowManager.defaultDisplay.size
        }
        /**
         * With no display the height falls back to 0, so the result can be negative: 0 minus a 56
         * px action bar gives -56.
         */
        val height = size?.height ?: 0
        return height - ScreenUtils.getActionBarHeight(context)
    }
}

private val logger = KotlinLogging.logger {}

/**
 * pageId is evaluated when Koin resolves the parameters, that is when the fragment's view model is
 * first created.
 */
fun Fragment.articleContentSegment(isInMagazine: Boolean, pageId: () -> String?) = viewModel<ArticleContentSegment>() {
    parametersOf(isInMagazine, pageId())
}

/**
 * Ad margin chosen by device type: either the fixed margin dimension or half of the space
 * left over next to a fixed width ad.
 */
val Context.articleAdMargin: Int
    get() = deviceType.let(
        { resources.getDimension(R.dimen.article_ad_margin).toInt() },
        {
            (windowManager.defaultDisplay.metrics.widthPixels -
                    resources.getDimension(R.dimen.article_ad_width).toInt()) / 2
        }
    )

/**
 * In the first case the width is the display width minus the margin on each side, e.g. 1080 px
 * with a 48 px margin gives 984; otherwise it is the fixed ad width dimension.
 */
val Context.articleAdWidth: Int
    get() = deviceType.let(
        { windowManager.defaultDisplay.metrics.widthPixels - articleAdMargin * 2 },
        { resources.getDimension(R.dimen.article_ad_width).toInt() }
    )

/**
 * Spans the whole display width in the first case, matching the zero margin update passes for
 * cover ads; otherwise the fixed ad width.
 */
val Context.coverAdWidth: Int
    get() = deviceType.let(
        { windowManager.defaultDisplay.metrics.widthPixels },
        { resources.getDimension(R.dimen.article_ad_width).toInt() }
    )
