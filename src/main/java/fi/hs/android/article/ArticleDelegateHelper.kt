/*
 * Turns an article's layout model into the ordered rows of a segment transaction. The first
 * processParts creates a fresh DelegateAdder and id counter, works out the layout configuration,
 * wrapper and lane width, then calls the second processParts. That one adds an optional toolbar
 * filler, an optional cover ad, and then each visible part. Delegate parts are resolved by class
 * name in getDelegate and given data in createDelegate; segment parts are built by resource id in
 * createSegment. Each part is preceded by a dynamic spacer, and a tail spacer closes the list.
 * DelegateAdder records data, ids and spacers, and finishDataInit must run after every row is
 * added.
 */
package fi.hs.android.article

import android.content.Context
import com.fenravo.android.throwIfDebug
import fi.hs.android.appnexus.AdVisibility
import fi.hs.android.article.databinding.ArticleWrapperLevel0Binding
import fi.hs.android.article.delegate.AbstractArticleHeadEditorsDateTtsDelegateBase
import fi.hs.android.article.delegate.AbstractArticleHeadMediaDelegateBase
import fi.hs.android.article.delegate.AdvertBottomLineDelegate
import fi.hs.android.article.delegate.AdvertTopLineDelegate
import fi.hs.android.article.delegate.ArticleButtonsDelegate
import fi.hs.android.article.delegate.ArticleCommentsDelegate
import fi.hs.android.article.delegate.ArticleDefaultDelegate
import fi.hs.android.article.delegate.ArticleDividerDelegate
import fi.hs.android.article.delegate.ArticleDividerThickDelegate
import fi.hs.android.article.delegate.ArticleHeadDateDelegate
import fi.hs.android.article.delegate.ArticleHeadDepartmentDelegate
import fi.hs.android.article.delegate.ArticleHeadEditorsDateTtsDelegate
import fi.hs.android.article.delegate.ArticleHeadEditorsDateTtsXxlDelegate
import fi.hs.android.article.delegate.ArticleHeadEditorsDelegate
import fi.hs.android.article.delegate.ArticleHeadLiveNotificationDelegate
import fi.hs.android.article.delegate.ArticleHeadMediaDelegate
import fi.hs.android.article.delegate.ArticleHeadMediaXlDelegate
import fi.hs.android.article.delegate.ArticleHeadMediaXxlDelegate
import fi.hs.android.article.delegate.ArticleHeadPaywallMediaDelegate
import fi.hs.android.article.delegate.ArticleHeadPaywallMediaXlDelegate
import fi.hs.android.article.delegate.ArticleHeadPaywallMediaXxlDelegate
import fi.hs.android.article.delegate.ArticleHeadSubHeaderDelegate
import fi.hs.android.article.delegate.ArticleHeadTitleDelegate
import fi.hs.android.article.delegate.ArticlePictureBylineDelegate
import fi.hs.android.article.delegate.ArticlePictureCaptionDelegate
import fi.hs.android.article.delegate.ArticlePremiumSubscribersNoteDelegate
import fi.hs.android.article.delegate.ArticleRecipeHeaderDelegate
import fi.hs.android.article.delegate.ArticleWideSpacerDelegate
import fi.hs.android.article.delegate.DynamicSpacingDelegate
import fi.hs.android.article.delegate.PaywallIndicatorDelegate
import fi.hs.android.article.koin.ArticleDelegateProvider
import fi.hs.android.article.koin.ArticleSegmentProvider
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.model.Feed
import fi.hs.android.common.api.providers.AdProviderWrapper
import fi.hs.android.common.api.providers.CoverAdLoadingListener
import fi.hs.android.common.api.providers.FileChooserListener
import fi.hs.android.common.api.providers.SegmentProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.isPhone
import fi.hs.android.common.themeRes
import fi.hs.android.recyclerviewsegment.Segment
import fi.hs.android.recyclerviewsegment.Visibility
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.android.runAndOnChangeOnMain
import info.ljungqvist.yaol.immutableObservable
import info.ljungqvist.yaol.join
import java.util.concurrent.atomic.AtomicInteger
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

/**
 * Keeps only the injected providers and settings between calls; all per-layout state lives in the
 * DelegateAdder made for each run.
 */
class ArticleDelegateHelper(
    val provider: ArticleDelegateProvider,
    val articleSegmentProvider: ArticleSegmentProvider,
    val segmentProvider: SegmentProvider,
    val settings: Settings
) {

    /**
     * Entry point for a full article layout: it uses applicationContext for the phone flag, the
     * layout configuration and the lane width, and it calls finishDataInit itself once all rows
     * are in the transaction.
     */
    fun processParts(
        // ads
        adProviderWrapper: AdProviderWrapper,
        coverAdProviderWrapper: AdProviderWrapper,
        adVisibility: AdVisibility,
        applicationContext: Context,
        transaction: Segment.SegmentTransaction,
        fileChooserListener: FileChooserListener,
        coverAdLoadingListener: CoverAdLoadingListener,
        remoteConfig: RemoteConfig,
        article: Article,
        isEdition: Boolean,
        isActive: Observable<Boolean>,
        viewHeight: Int,
        pageId: String?,
        useToolbarFiller: Boolean,
        reloadTrigger: ArticleReloadTrigger,
        shouldShowHardPaywall: Boolean
    ) {
        logger.debug {
            "process parts"
        }

        val adder = DelegateAdder(provider, transaction)
        // Each run starts a new counter, which is passed on only to the body segment through
        // createSegment.
        val counter = AtomicInteger()

        // Edition articles are tagged as edition origin for ads; the same flag below also forces
        // the edition layout model.
        val articleOrigin = if (isEdition) {
            RemoteConfig.Ads.ArticleOrigin.EDITION
        } else {
            RemoteConfig.Ads.ArticleOrigin.ONLINE
        }

        // For editions the layout configuration comes from ARTICLE_LAYOUT_EDITION whatever
        // article.layoutModel is, but the toolbar filler check in the other overload still reads
        // article.layoutModel. The lane width is the body width capped at the screen: a 720px body
        // dimension on a 1080px-wide screen gives 720, and on a 600px-wide screen gives 600.
        processParts(
            adProviderWrapper = adProviderWrapper,
            coverAdProviderWrapper = coverAdProviderWrapper,
            adVisibility = adVisibility,
            delegateAdder = adder,
            fileChooserListener = fileChooserListener,
            coverAdLoadingListener = coverAdLoadingListener,
            remoteConfig = remoteConfig,
            article = article,
            layoutModelConfiguration = applicationContext.getLayoutModelConfiguration(
                if (isEdition) Article.LayoutModel.ARTICLE_LAYOUT_EDITION else article.layoutModel,
            ),
            idCounter = counter,
            isActive = isActive,
            isPhone = applicationContext.isPhone,
            viewHeight = viewHeight,
            pageId = pageId,
            articleOrigin = articleOrigin,
            paywall = shouldShowHardPaywall,
            useToolbarFiller = useToolbarFiller,
            reloadTrigger = reloadTrigger,
            wrapper = Wrapper(
                themeRes = article.themeRes,
                inflater = ArticleWrapperLevel0Binding::inflate
            ),
            // The lanes are as wide as the article body, at most the screen.
            layoutWidth = applicationContext.resources.getDimensionPixelSize(R.dimen.article_view_body_width)
                .coerceAtMost(applicationContext.resources.displayMetrics.widthPixels)
        )

        // This must come after the call above, so that finishInit sees every part id in dataById
        // and the spacer subscription covers all visibility data.
        adder.finishDataInit()
    }

    /**
     * Rows reach the transaction in this order: the filler, the cover ad, then each filtered part
     * in configuration order with a spacer before it, and last a tail spacer. This overload does
     * not call finishDataInit, so a caller that passes its own DelegateAdder must call it
     * afterwards.
     */
    fun processParts(
        adProviderWrapper: AdProviderWrapper,
        coverAdProviderWrapper: AdProviderWrapper,
        adVisibility: AdVisibility,
        delegateAdder: DelegateAdder,
        fileChooserListener: FileChooserListener,
        coverAdLoadingListener: CoverAdLoadingListener,
        remoteConfig: RemoteConfig,
        article: Article,
        layoutModelConfiguration: LayoutModelConfiguration,
        idCounter: AtomicInteger,
        isActive: Observable<Boolean>,
        isPhone: Boolean,
        viewHeight: Int,
        pageId: String?,
        articleOrigin: RemoteConfig.Ads.ArticleOrigin,
        paywall: Boolean,
        useToolbarFiller: Boolean,
        reloadTrigger: ArticleReloadTrigger,
        wrapper: Wrapper,
        layoutWidth: Int
    ) {
        // The filler is added only when the caller asks for it and the top style is not
        // TRANSPARENT. The XXL model maps to TRANSPARENT, so an XXL article gets no filler even
        // with useToolbarFiller set.
        if (
            useToolbarFiller
            &&
            article.layoutModel.options.topStyle != ArticleTopStyle.TRANSPARENT
        ) {
            val filler = provider.topNotTransparentToolbarFiller(wrapper)
            // The part is null, so the filler has no dataById entry and no spacer before it; the
            // spacer chain begins with the first part.
            delegateAdder.add(filler, filler.data(article, article), null)
        }

        // The cover ad needs both a coverAdV2 config and AdVisibility's approval; when either
        // fails, neither loading listener callback is made.
        remoteConfig.ads.coverAdV2?.let { coverAdConfig ->
            logger.debug {
                "cover ad config $coverAdConfig"
            }
            if (
                adVisibility.canShowArticleCoverAd(
                    isPhone = isPhone,
                    article = article,
                    settings = settings,
                    remoteConfig = remoteConfig,
                    coverAdConfig = coverAdConfig
                )
            ) {
                // Loading start is reported before the segment is built, and loading end is
                // reported later from the segment's onAdLoadingFinished callback.
                coverAdLoadingListener.onLoadingStarted()
                val adSegment = segmentProvider.createArticleCoverAdV2Segment(
                    adPlacement = coverAdConfig.placement,
                    sizes = coverAdConfig.sizes.toList(),
                    arrowDownDelay = coverAdConfig.arrowDownDelay.value,
                    adProvider = coverAdProviderWrapper.getProvider(),
                    height = viewHeight,
                    onAdLoadingFinished = {
                        logger.debug {
                            "onAdLoadingFinished $it"
                        }
                        coverAdLoadingListener.onLoadingFinished()
                    },
                    themeRes = article.themeRes
                )

                // The cover ad is added without a part, so it gets no spacer and no dataById
                // entry.
                delegateAdder.addSegment(adSegment)
            }
        }

        layoutModelConfiguration
            .parts
            .filter {
                // A part is kept if it is VISIBLE, plus NOT_ENTITLED parts when paywall is true or
                // ENTITLED parts when it is false. For example, with paywall true a NOT_ENTITLED
                // teaser part is shown and an ENTITLED part is dropped. Parts keep their
                // configuration order.
                it.visibility in setOf(
                    Part.Visibility.VISIBLE,
                    when {
                        paywall -> Part.Visibility.NOT_ENTITLED
                        else -> Part.Visibility.ENTITLED
                    }
                )
            }
            .forEach { part ->
                when (part) {
                    is Part.Delegate -> {
                        // Adds a spacer and the delegate row, or adds nothing when no delegate or
                        // data branch matches.
                        createDelegate(
                            article,
                            delegateAdder,
                            part,
                            reloadTrigger,
                            wrapper
                        )
                    }

                    is Part.Segment -> {
                        // Adds a spacer and the segment, or adds nothing when the id has no
                        // segment or the segment builder returns null.
                        createSegment(
                            adProviderWrapper,
                            adVisibility,
                            article,
                            articleOrigin,
                            delegateAdder,
                            fileChooserListener,
                            idCounter,
                            isActive,
                            pageId,
                            part,
                            reloadTrigger,
                            remoteConfig,
                            wrapper,
                            viewHeight,
                            layoutWidth
                        )
                    }
                }
            }

        // Closes the chain: the last kept part's bottom margin becomes the top of a spacer whose
        // bottom is the edge margin.
        delegateAdder.addTailDynamicSpacer(wrapper)
    }

    /**
     * Each delegate part becomes two rows. First comes a spacer whose bottom margin is built from
     * the part's top margin and its visibility data, then the delegate with that same object as
     * its data. This way the spacer follows the part's visibility, and the data is stored under
     * the part's id.
     */
    private fun <T : Visibility> createDelegateAdd(
        adder: DelegateAdder,
        part: Part.Delegate,
        wrapper: Wrapper,
        articleDelegate: ArticleDelegate<in T, *>,
        visibility: T,
    ) {
        adder.addDynamicSpacer(
            part = part,
            partVisibility = visibility,
            wrapper = wrapper
        )

        adder.addDelegate(
            data = visibility,
            delegate = articleDelegate,
            part = part
        )
    }

    /**
     * The resolved delegate decides how its data is built, because each data factory takes
     * different arguments. Branches are tried in order, so the abstract base cases catch any
     * delegate that extends them. A delegate that getDelegate returns but no branch names, such as
     * a recipe header, falls to else and gets no row.
     */
    fun createDelegate(
        article: Article,
        delegateAdder: DelegateAdder,
        part: Part.Delegate,
        reloadTrigger: ArticleReloadTrigger,
        wrapper: Wrapper,
    ) {
        // A part with no idRes gets id 0 in the branches that pass an id.
        when (val delegate: ArticleDelegate<*, *>? = getDelegate(part, wrapper)) {
            is ArticleDefaultDelegate -> createDelegateAdd(
                adder = delegateAdder,
                part = part,
                wrapper = wrapper,
                articleDelegate = delegate,
                visibility = delegate.data(
                    article = article,
                    id = part.idRes ?: 0
                )
            )

            is ArticleWideSpacerDelegate -> createDelegateAdd(
                adder = delegateAdder,
                part = part,
                wrapper = wrapper,
                articleDelegate = delegate,
                visibility = delegate.data(
                    allMustBeVisible = part.allMustBeVisible,
                    anyMustBeVisible = part.anyMustBeVisible,
                    id = part.idRes ?: 0
                )
            )

            is ArticleCommentsDelegate -> createDelegateAdd(
                adder = delegateAdder,
                part = part,
                wrapper = wrapper,
                articleDelegate = delegate,
                visibility = delegate.data(article = article)
            )

            is ArticleButtonsDelegate -> createDelegateAdd(
                adder = delegateAdder,
                part = part,
                wrapper = wrapper,
                articleDelegate = delegate,
                visibility = delegate.data(article = article)
            )

            is AbstractArticleHeadMediaDelegateBase -> createDelegateAdd(
                adder = delegateAdder,
                part = part,
                wrapper = wrapper,
                articleDelegate = delegate,
                visibility = delegate.data(article = article)
            )

            is PaywallIndicatorDelegate -> createDelegateAdd(
                adder = delegateAdder,
                part = part,
                wrapper = wrapper,
                articleDelegate = delegate,
                visibility = delegate.data(
                    article = article,
                    reloadTrigger = reloadTrigger
                )
            )

            is ArticleDividerDelegate -> createDelegateAdd(
                adder = delegateAdder,
                part = part,
                wrapper = wrapper,
                articleDelegate = delegate,
                visibility = delegate.data(any = article)
            )

            is AbstractArticleHeadEditorsDateTtsDelegateBase -> createDelegateAdd(
                adder = delegateAdder,
                part = part,
                wrapper = wrapper,
                articleDelegate = delegate,
                visibility = delegate.data(
                    article = article,
                    id = part.idRes ?: 0
                )
            )

            // Null means getDelegate knew no class with this name; this method adds no row in that
            // case.
            null -> throwIfDebug(
                "No delegate with class name ${part.className}"
            )

            else -> throwIfDebug(
                "No data for $delegate"
            )
        }
    }

    fun createSegment(
        adProviderWrapper: AdProviderWrapper,
        adVisibility: AdVisibility,
        article: Article,
        articleOrigin: RemoteConfig.Ads.ArticleOrigin,
        delegateAdder: DelegateAdder,
        fileChooserListener: FileChooserListener,
        idCounter: AtomicInteger,
        isActive: Observable<Boolean>,
        pageId: String?,
        part: Part.Segment,
        reloadTrigger: ArticleReloadTrigger,
        remoteConfig: RemoteConfig,
        wrapper: Wrapper,
        viewHeight: Int,
        layoutWidth: Int
    ) {
        // Segments are chosen by the part's resource id. An unknown or null id gives null, and so
        // does the bottom ad when there is no articleBottomAd config or AdVisibility refuses
        // article ads. In those cases nothing is added, not even a spacer.
        val segment: Segment<*>? = when (part.idRes) {
            R.id.article_segment_ad_bottom -> remoteConfig
                .ads
                .articleBottomAd
                ?.takeIf {
                    adVisibility.canShowArticleAds(
                        article = article,
                        remoteConfig = remoteConfig
                    )
                }
                ?.let { ad ->
                    segmentProvider.createArticleAdSegment(
                        adConfig = ad,
                        adIdSuffix = null,
                        adProvider = adProviderWrapper
                            .getProvider(),
                        article = article,
                        isActive = isActive,
                        height = viewHeight,
                        themeRes = article.themeRes
                    )
                }

            // Only the body segment receives the shared idCounter.
            R.id.article_segment_body -> articleSegmentProvider.body(
                adProviderWrapper,
                adVisibility,
                article,
                articleOrigin,
                fileChooserListener,
                idCounter,
                isActive,
                reloadTrigger,
                wrapper,
                viewHeight
            )

            R.id.article_segment_tags -> articleSegmentProvider.tags(
                article,
                wrapper
            )

            R.id.article_segment_links -> articleSegmentProvider.links(
                article,
                pageId,
                wrapper
            )

            // The lanes use empty click listeners and no page. Their feeds are fixed observables
            // that never change after creation.
            R.id.article_segment_top_lane_items -> segmentProvider.createNewsSegment(
                observable = immutableObservable(Feed.ofItems(article.topLaneItems)),
                page = immutableObservable(null),
                articleSource = ArticleSource.Builder.OTHER(pageId = pageId),
                layoutWidth = layoutWidth,
                layoutHeight = viewHeight,
                showCoverAd = false,
                onTeaserClicked = {},
                onFileChooserListener = fileChooserListener,
                onCoverAdLoadingListener = null
            )

            // Built the same way as the top lane, but it reads article.bottomLaneItems.
            R.id.article_segment_bottom_lane_items -> segmentProvider.createNewsSegment(
                observable = immutableObservable(Feed.ofItems(article.bottomLaneItems)),
                page = immutableObservable(null),
                articleSource = ArticleSource.Builder.OTHER(pageId = pageId),
                layoutWidth = layoutWidth,
                layoutHeight = viewHeight,
                showCoverAd = false,
                onTeaserClicked = {},
                onFileChooserListener = fileChooserListener,
                onCoverAdLoadingListener = null
            )

            // The preview snippet gets the same wrapper, activity flag, file chooser listener and
            // view height as the body, but no ad arguments.
            R.id.article_preview_snippet -> articleSegmentProvider.previewSnippet(
                article,
                wrapper,
                isActive,
                fileChooserListener,
                viewHeight
            )

            else -> null
        }

        // The spacer before a segment follows segment.visibility, and dataById stores that
        // visibility rather than the segment for this part's id.
        if (segment != null) {
            delegateAdder.addDynamicSpacer(
                part = part,
                partVisibility = segment.visibility,
                wrapper = wrapper
            )
            delegateAdder.addSegment(
                part = part,
                segment = segment
            )
        }
    }

    /**
     * Compares the part's className string with each delegate's fully qualified class name and
     * asks the provider for the matching delegate, themed with the wrapper. A name that matches
     * nothing, including a short name without the package, gives null.
     */
    fun getDelegate(
        delegate: Part.Delegate,
        wrapper: Wrapper
    ): ArticleDelegate<*, *>? {
        return when (delegate.className) {
            ArticleHeadDepartmentDelegate::class.qualifiedName -> provider.articleHeadDepartment(
                wrapper
            )

            ArticleHeadTitleDelegate::class.qualifiedName -> provider.articleHeadTitle(wrapper)
            ArticleHeadLiveNotificationDelegate::class.qualifiedName ->
                provider
                    .articleHeadLiveNotification(wrapper)

            ArticleHeadSubHeaderDelegate::class.qualifiedName -> provider.articleHeadSubHeader(
                wrapper
            )

            ArticlePremiumSubscribersNoteDelegate::class.qualifiedName ->
                provider
                    .articlePremiumSubscribersNote(wrapper)

            ArticleHeadEditorsDelegate::class.qualifiedName -> provider.articleHeadEditors(wrapper)
            ArticleHeadEditorsDateTtsDelegate::class.qualifiedName ->
                provider
                    .articleHeadEditorsDateTts(wrapper)

            ArticleHeadEditorsDateTtsXxlDelegate::class.qualifiedName ->
                provider
                    .articleHeadEditorsDateTtsXxl(wrapper)

            ArticleHeadDateDelegate::class.qualifiedName -> provider.articleHeadDate(wrapper)
            ArticleHeadMediaDelegate::class.qualifiedName -> provider.articleHeadMainMedia(wrapper)
            ArticleHeadPaywallMediaDelegate::class.qualifiedName -> provider
                .articleHeadMainPaywallImage(wrapper)

            ArticleHeadMediaXlDelegate::class.qualifiedName -> provider.articleHeadMainMediaXl(
                wrapper
            )

            ArticleHeadPaywallMediaXlDelegate::class.qualifiedName -> provider
                .articleHeadMainPaywallImageXl(wrapper)

            ArticleHeadMediaXxlDelegate::class.qualifiedName -> provider.articleHeadMainMediaXxl(
                wrapper
            )

            ArticleHeadPaywallMediaXxlDelegate::class.qualifiedName -> provider
                .articleHeadMainPaywallImageXxl(wrapper)

            AdvertTopLineDelegate::class.qualifiedName -> provider.advertTopLine(wrapper)
            AdvertBottomLineDelegate::class.qualifiedName -> provider.advertBottomLine(wrapper)
            ArticleCommentsDelegate::class.qualifiedName -> provider.articleComments(wrapper)
            ArticleDividerDelegate::class.qualifiedName -> provider.articleDivider(wrapper)
            ArticlePictureBylineDelegate::class.qualifiedName -> provider.articlePictureByline(
                wrapper
            )

            ArticlePictureCaptionDelegate::class.qualifiedName -> provider.articlePictureCaption(
                wrapper
            )

            ArticleDividerThickDelegate::class.qualifiedName -> provider.articleDividerThick(wrapper)
            PaywallIndicatorDelegate::class.qualifiedName -> provider.paywallIndicator(wrapper)
            ArticleWideSpacerDelegate::class.qualifiedName -> provider.articleWideSpacer(wrapper)
            ArticleRecipeHeaderDelegate::class.qualifiedName -> provider.articleRecipeHeader(wrapper)
            ArticleButtonsDelegate::class.qualifiedName -> provider.articleButtons(wrapper)
            else -> null
        }
    }

    /**
     * Collects the rows of one layout pass into the transaction and keeps the bookkeeping that
     * finishDataInit needs. prevBottomMargin carries state from one part's spacer to the next, so
     * parts must be added in display order.
     */
    class DelegateAdder(
        private val provider: ArticleDelegateProvider,
        private val transaction: Segment.SegmentTransaction
    ) {
        /**
         * Set by finishDataInit; calling it a second time replaces this reference.
         */
        private var subscription: Subscription? = null

        /**
         * Maps a part id to the data of its delegate or to the visibility of its segment. A later
         * part with the same id overwrites an earlier one.
         */
        private val dataById = mutableMapOf<Int, Any>()
        /**
         * Holds every object passed to add in order, including filler and spacer data; segments
         * are not included.
         */
        private val datas = mutableListOf<Any>()
        /**
         * Starts at EdgeMargin, so the first part's spacer is measured from the edge. After each
         * part it holds that part's bottom margin as a TopMargin for the next spacer.
         */
        var prevBottomMargin: DynamicSpacingDelegate.Data.Margin =
            DynamicSpacingDelegate.Data.Margin.EdgeMargin
        /**
         * Every spacer's data, in order; each one is re-measured against this full list.
         */
        private val spacers = mutableListOf<DynamicSpacingDelegate.Data>()

        /**
         * The transaction receives the delegate's wrapping binding delegate, not the
         * ArticleDelegate itself. The data is indexed only when the part has an idRes, but it is
         * always added to datas.
         */
        fun <T : Any> add(
            delegate: ArticleDelegate<in T, *>,
            data: T,
            part: Part?
        ) {
            part?.idRes?.let {
                dataById[it] = data
            }
            datas += data
            transaction.add(delegate.delegate, data)
        }

        fun <T : Any> addDelegate(
            data: T,
            delegate: ArticleDelegate<in T, *>,
            part: Part
        ) {
            add(delegate, data, part)
        }

        /**
         * Records the segment's visibility under the part id so that parts reading dataById in
         * finishInit can follow it.
         */
        fun addSegment(
            part: Part,
            segment: Segment<*>
        ) {
            part.idRes?.let {
                dataById[it] = segment.visibility
            }
            transaction.addSegment(segment)
        }

        /**
         * Adds the segment with no bookkeeping; this is used for the cover ad.
         */
        fun addSegment(
            segment: Segment<*>
        ) {
            transaction.addSegment(segment)
        }

        /**
         * A spacer is an ordinary delegate row with no part, so it appears in datas and also in
         * spacers.
         */
        fun addDynamicSpacer(
            topMargin: DynamicSpacingDelegate.Data.Margin,
            bottomMargin: DynamicSpacingDelegate.Data.Margin,
            wrapper: Wrapper
        ) {
            val delegate = provider.dynamicSpacingDelegate(wrapper)
            val data = DynamicSpacingDelegate.Data(topMargin, bottomMargin)
            add(
                delegate = delegate,
                data = data,
                part = null
            )
            spacers += data
        }

        /**
         * Example: with prevBottomMargin at EdgeMargin, part A adds a spacer from Edge to
         * BottomMargin(A.topMargin, visA) and sets prev to TopMargin(A.bottomMargin, visA). Part B
         * then adds a spacer from that to BottomMargin(B.topMargin, visB). Each spacer therefore
         * knows the margins and visibilities of the parts on both sides.
         */
        fun addDynamicSpacer(
            part: Part,
            partVisibility: Visibility,
            wrapper: Wrapper
        ) {
            addDynamicSpacer(
                topMargin = prevBottomMargin,
                bottomMargin = DynamicSpacingDelegate.Data.Margin.BottomMargin(
                    part.topMargin,
                    partVisibility
                ),
                wrapper = wrapper
            )
            prevBottomMargin = DynamicSpacingDelegate.Data.Margin.TopMargin(
                part.bottomMargin,
                partVisibility
            )
        }

        /**
         * Must be the last spacer; it uses whatever prevBottomMargin the last part left behind.
         */
        fun addTailDynamicSpacer(
            wrapper: Wrapper
        ) {
            addDynamicSpacer(
                topMargin = prevBottomMargin,
                bottomMargin = DynamicSpacingDelegate.Data.Margin.EdgeMargin,
                wrapper = wrapper
            )
        }

        /**
         * First it gives the full id map to each data object that implements FinishDataInit, so
         * one part can look up another by id. Then it joins the visibility observables of all data
         * that implements Visibility. The join runs once at once and again on the main thread on
         * every change.
         */
        fun finishDataInit() {
            datas
                .filterIsInstance<ArticleDelegate.FinishDataInit>()
                .forEach {
                    it.finishInit(dataById)
                }

            // Re-measure every spacer whenever any part's visibility changes
            subscription = datas
                .filterIsInstance<Visibility>()
                .map { it.visibilityObservable }
                .join { it }
                .runAndOnChangeOnMain {
                    // Every spacer is re-measured and given the whole spacer list.
                    spacers.forEach {
                        it.measureSpacer(spacers)
                    }
                }
        }
    }
}
