/*
 * Turns an article's body model into an ordered list of segment parts and adds them to a segment
 * transaction. Body entries are first mapped to part objects, recursing into fact boxes with a
 * nested wrapper. Folds then merge following paragraphs into a drop-cap paragraph or an aligned
 * picture, and in-article ads are placed at ad position markers. A preview path keeps only
 * paragraphs and headings, cuts them by total text length and fades the last paragraph. Both paths
 * add each part together with the part added before it, and getSpacing picks a gap resource from
 * such a pair of neighbours.
 */
package fi.hs.android.article.segments

import com.fenravo.android.extensions.takeUnlessBlank
import com.fenravo.android.pass
import fi.hs.android.appnexus.AdVisibility
import fi.hs.android.article.ArticleReloadTrigger
import fi.hs.android.article.CrumbHandler
import fi.hs.android.article.R
import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleWrapperLevel1Binding
import fi.hs.android.article.koin.ArticleDelegateProvider
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.model.ArticleBodyPart
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.providers.AdProviderWrapper
import fi.hs.android.common.api.providers.FileChooserListener
import fi.hs.android.common.api.providers.SegmentProvider
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.Observable
import java.util.concurrent.atomic.AtomicInteger
import mu.KotlinLogging

/**
 * Holds the shared dependencies that every created part receives; keeps no state of its own
 * between calls.
 */
internal class ArticleBodyContentParser(
    private val provider: ArticleDelegateProvider,
    private val safe: Safe,
    private val segmentProvider: SegmentProvider,
    private val urlUtils: UrlUtils,
    private val crumbHandler: CrumbHandler,
) {

    fun addArticlePreviewSnippetBodyParts(
        article: Article,
        wrapper: Wrapper,
        isActive: Observable<Boolean>,
        segmentTransaction: Segment.SegmentTransaction,
        fileChooserListener: FileChooserListener,
        paragraphCountLimit: Int
    ) {
        // Steps run in a fixed order: parts are merged for drop caps inside
        // getArticlePreviewSnippetBodyParts, then cut to the preview length, and only then is the
        // last survivor given its gradient.
        getArticlePreviewSnippetBodyParts(article, wrapper)
            .filterArticlePreviewBodyParts()
            .setLastPreviewParagraphGradient()
            .fold(null as RealBodyPart?) { previousPart, part ->
                part.add(
                    provider,
                    segmentProvider,
                    segmentTransaction,
                    fileChooserListener,
                    article,
                    isActive,
                    previousPart,
                    paragraphCountLimit,
                )
                // Returning the part makes it the previousPart for the next add call, so the first
                // part gets null and each later one gets its predecessor.
                part
            }
    }

    fun addDelegates(
        adProviderWrapper: AdProviderWrapper,
        adVisibility: AdVisibility,
        fileChooserListener: FileChooserListener,
        remoteConfig: RemoteConfig, article: Article, isActive: Observable<Boolean>,
        articleOrigin: RemoteConfig.Ads.ArticleOrigin,
        reloadTrigger: ArticleReloadTrigger, segmentTransaction: Segment.SegmentTransaction,
        wrapper: Wrapper,
        idCounter: AtomicInteger,
        paragraphCountLimit: Int,
    ) {
        // Drop-cap merging and aligned-picture absorption run before ads, so markers swallowed by
        // those merges never get an ad, and addAds counts paragraphs on the merged parts.
        getArticleBodyParts(article, reloadTrigger, wrapper = wrapper, idCounter = idCounter)
            .fillDropCapParagraphs()
            .fixAlignedPictures()
            .let { addAds(adProviderWrapper, adVisibility, remoteConfig, article, it, articleOrigin, wrapper, idCounter) }
            .fold(null as RealBodyPart?) { previousPart, part ->
                part.add(
                    provider,
                    segmentProvider,
                    segmentTransaction,
                    fileChooserListener,
                    article,
                    isActive,
                    previousPart,
                    paragraphCountLimit,
                )
                // Same chaining as in the preview path, so each part is added knowing its
                // predecessor.
                part
            }
    }

    /**
     * Recursive: a fact box calls back in with its own body and a nested wrapper. idCounter is
     * shared across the recursion and later by addAds, so ids from getAndIncrement stay unique for
     * one body.
     */
    fun getArticleBodyParts(
        article: Article,
        reloadTrigger: ArticleReloadTrigger,
        body: List<ArticleBodyPart> = article.body,
        wrapper: Wrapper,
        idCounter: AtomicInteger,
    ): List<BodyPart> = body.flatMap {
        // Each entry becomes a list so that fact boxes can expand into many parts. textLength sums
        // crumb content, with null content counted as 0, so crumbs "Hello" and null give 5.
        when (it) {
            is ArticleBodyPart.Paragraph -> Paragraph(
                provider = provider,
                paragraph = crumbHandler.toSpanned(it.crumbs),
                wrapper = wrapper,
                hasDropCap = crumbHandler.hasDropCap(it.crumbs),
                textLength = it.crumbs.fold(0) { sum, crumb -> sum + crumb.content.orEmpty().length },
            ).asList()

            is ArticleBodyPart.ParagraphList -> (
                when (it.listType) {
                    // The when picks a constructor reference, which is called with the arguments
                    // below; the cast to BodyPart gives both branches a single type.
                    ArticleBodyPart.ListType.ORDERED -> ParagraphList::Ordered
                    ArticleBodyPart.ListType.UNORDERED -> ParagraphList::Unordered
                }(
                    provider,
                    it.list.map {
                        crumbHandler.toSpanned(it.crumbs)
                    },
                    wrapper,
                ) as BodyPart
            ).asList()

            is ArticleBodyPart.BlockQuote ->
                Blockquote(it.list.map { crumbHandler.toSpanned(it.crumbs) }, wrapper).asList()

            is ArticleBodyPart.AdPosition -> AdPosition.asList()
            is ArticleBodyPart.Citation -> Citation(provider, it.text, wrapper).asList()
            is ArticleBodyPart.Heading.Level1 -> SectionTitle10(provider, it.content, wrapper).asList()
            is ArticleBodyPart.Heading.Level2 -> SectionTitle20(provider, it.content, wrapper).asList()
            is ArticleBodyPart.IFrame -> Embedded(provider, urlUtils, it, reloadTrigger, wrapper).asList()
            is ArticleBodyPart.Img -> (
                when (it.alignment) {
                    // Only CENTER makes a full Picture; every other alignment becomes an
                    // AlignedPicture, which fixAlignedPictures may later let absorb the following
                    // paragraphs.
                    ArticleBodyPart.Alignment.CENTER -> Picture(provider, it.picture, wrapper)
                    else -> AlignedPicture(provider, it.picture, it.alignment, wrapper)
                }
            ).asList()

            is ArticleBodyPart.Video -> Video(provider, it.video, wrapper).asList()
            is ArticleBodyPart.FactBox -> {
                // Inner parts use the next-level wrapper, but the leading Spacer is built with the
                // outer wrapper.
                val factBoxWrapper = wrapper.nextLevel(ArticleWrapperLevel1Binding::inflate)
                // Output order: spacer, header, then the label and title when not blank, then the
                // fact box body, then the footer.
                listOf(
                    Spacer(wrapper, R.dimen.article_body_factbox_spacing, idCounter.getAndIncrement()),
                    FactBoxHeader(provider, factBoxWrapper),
                    it.label?.takeUnlessBlank()?.let { FactBoxLabel(provider, it, factBoxWrapper) },
                    it.title?.takeUnlessBlank()?.let { SectionTitle10(provider, it, factBoxWrapper) },
                ).filterNotNull() + getArticleBodyParts(
                    article,
                    reloadTrigger,
                    it.body,
                    wrapper = factBoxWrapper,
                    idCounter = idCounter,
                ) + FactBoxFooter(provider, factBoxWrapper)
            }
        }
    }

    /**
     * When ads are not allowed, only RealBodyPart items are kept. Otherwise ads are taken in
     * config order, after dropping those not visible for this origin or hidden by subscription.
     */
    fun addAds(
        adProviderWrapper: AdProviderWrapper,
        adVisibility: AdVisibility,
        config: RemoteConfig,
        article: Article,
        parts: List<BodyPart>,
        articleOrigin: RemoteConfig.Ads.ArticleOrigin,
        wrapper: Wrapper,
        idCounter: AtomicInteger,
    ): List<RealBodyPart> =
        if (!adVisibility.canShowArticleAds(article, config)) parts.filterIsInstance<RealBodyPart>()
        else {
            // Returns null once the filtered ads run out, which stops any further ad placement.
            fun Iterator<RemoteConfig.Ads.InArticleAd>.nextInArticleAd() =
                if (hasNext()) next() else null

            val iterator = config.ads.inArticleAds.ads
                // filter out ads not visible for this article origin or hidden by subscription
                .filter { it.visibleIn(articleOrigin) && !it.isHiddenBySubscription(safe) }
                .iterator()

            // Running sum of paragraphCount over the RealBodyPart items kept so far; the ad's
            // position is compared with it.
            var paragraphCount = 0
            var nextAd = iterator.nextInArticleAd()

            // ads are only placed at ad position markers once enough paragraphs precede them
            parts.flatMap { part ->
                nextAd?.takeIf { it.position <= paragraphCount }?.let { ad ->
                    when {
                        // The marker itself is replaced by the ad, and the iterator moves on, so
                        // each ad is placed at most once.
                        part == AdPosition -> {
                            logger.debug { "adding ad '${ad.config.placementSuffix}' after $paragraphCount paragraphs" }
                            listOf<RealBodyPart>(AdSegmentPart(adProviderWrapper.getProvider(), ad.config, idCounter, wrapper))
                                .also { nextAd = iterator.nextInArticleAd() }
                        }
                        part is RealBodyPart -> listOf(part).also { paragraphCount += part.paragraphCount }
                        else -> emptyList()
                    }
                } ?: (part as? RealBodyPart)?.let { listOf(it) }
                    ?.also { paragraphCount += (part as RealBodyPart).paragraphCount }
                    .orEmpty()
            }
        }

    /**
     * Keeps only paragraphs and the two heading levels and drops every other body entry, including
     * fact boxes, whose contents are not searched.
     */
    fun getArticlePreviewSnippetBodyParts(
        article: Article,
        wrapper: Wrapper,
    ): List<BodyPart> = article.body.flatMap {
        when (it) {
            is ArticleBodyPart.Paragraph -> Paragraph(
                provider = provider,
                paragraph = crumbHandler.toSpanned(it.crumbs),
                wrapper = wrapper,
                hasDropCap = crumbHandler.hasDropCap(it.crumbs),
                textLength = it.crumbs.fold(0) { sum, crumb -> sum + crumb.content.orEmpty().length },
            ).asList()
            is ArticleBodyPart.Heading.Level1 -> SectionTitle10(provider, it.content, wrapper).asList()
            is ArticleBodyPart.Heading.Level2 -> SectionTitle20(provider, it.content, wrapper).asList()
            else -> emptyList()
        }
    }.filterNot { it.asList().isEmpty() }.fillDropCapParagraphs()

}

internal var factBoxCounter = 0

private val logger = KotlinLogging.logger {}

/**
 * Compares each part with the last part already kept; when consumeParagraphs returns true the list
 * is left as it is, so the part is either merged into that last part or dropped.
 */
internal fun List<BodyPart>.fillDropCapParagraphs(): List<BodyPart> {
    return fold(listOf()) { list: List<BodyPart>, bodyPart: BodyPart ->
        list.takeIf { consumeParagraphs(list.lastOrNull(), bodyPart) } ?: (list + bodyPart)
    }
}

// Merges a following paragraph into a single drop cap paragraph; returns true when next is absorbed or skipped
private fun consumeParagraphs(prev: BodyPart?, next: BodyPart): Boolean {
    // Only a drop-cap paragraph whose paragraphCount is at most 1 absorbs anything. An ad marker
    // right after it is dropped, and a paragraph without its own drop cap is appended into it,
    // changing prev in place.
    return if (prev is Paragraph && prev.hasDropCap && prev.paragraphCount <= 1) {
        when (next) {
            is AdPosition -> true
            is Paragraph -> {
                if (!next.hasDropCap) {
                    prev.append(next)
                    true
                } else {
                    false
                }
            }
            else -> false
        }
    } else {
        false
    }
}

/**
 * Works like fillDropCapParagraphs, but with consumePart; since it always checks the last kept
 * part, every paragraph after an aligned picture tries to join that picture until one is refused.
 */
internal fun List<BodyPart>.fixAlignedPictures(): List<BodyPart> {
    return fold(listOf()) { mutableList: List<BodyPart>, bodyPart: BodyPart ->
        mutableList.takeIf { consumePart(mutableList.lastOrNull(), bodyPart) } ?: (mutableList + bodyPart)
    }
}

/**
 * Non-RealBodyPart items are skipped. Only paragraphs add to the total, so the part that makes the
 * check pass is left out, and so is everything after it. Example: totals 150, then 300, then 400
 * keep the first two paragraphs and stop at the third; a total of exactly 230 also stops.
 */
internal fun List<BodyPart>.filterArticlePreviewBodyParts(): List<RealBodyPart> {
    val previewParts = mutableListOf<RealBodyPart>()
    var textLength = 0
    for (part in this) {
        if (part !is RealBodyPart) {
            pass
            continue
        }
        if (part is Paragraph && part.textLength > 0) {
            textLength += part.textLength
        }
        // Preview stops at 230 characters of text, unless the total is between 231 and 369
        if (textLength >= 230 && (textLength < 231 || textLength >= 370)) break
        previewParts.add(part)
    }
    return previewParts
}

/**
 * Changes the last part in place only when it is a Paragraph, and returns the same list so it can
 * stay in the chain.
 */
internal fun List<RealBodyPart>.setLastPreviewParagraphGradient(): List<RealBodyPart> {
    lastOrNull()?.let {
        when (it) {
            is Paragraph -> it.apply { setGradientVisible() }
            else -> pass
        }
    }
    return this
}

private fun consumePart(prev: BodyPart?, next: BodyPart): Boolean {
    return when {
        // An ad marker after an aligned picture is dropped, and a paragraph is absorbed only when
        // addUnlessFull accepts it; otherwise the paragraph is kept as a part of its own.
        prev is AlignedPicture && next is AdPosition -> true
        prev is AlignedPicture && next is Paragraph -> prev.addUnlessFull(next.paragraph, next.paragraphCount)
        else -> false
    }
}

internal fun BodyPart.asList() = listOf(this)

/**
 * Adapts the config check to this class's Safe by passing it the hasNoEntitlements flag.
 */
private fun RemoteConfig.Ads.InArticleAd.isHiddenBySubscription(safe: Safe) = this.isHiddenBySubscription(safe.hasNoEntitlements)

/**
 * Returns a dimension resource id for the gap above currentBodyPart, or null for no gap. Checks in
 * order: no predecessor gives null; after a fact box footer the fact box gap applies whatever
 * follows; an ad as the current part gives null; after an ad, normal spacing; fact box header,
 * footer or label as the current part gives null. After that, citations win over blockquotes,
 * which win over section titles.
 */
internal fun getSpacing(prevBodyPart: BodyPart?, currentBodyPart: BodyPart?): Int? {
    var spacing: Int? = null
    if (prevBodyPart != null) {
        if (prevBodyPart is FactBoxFooter) {
            spacing = R.dimen.article_body_factbox_spacing
        } else if (currentBodyPart !is AdSegmentPart) {
            if (prevBodyPart is AdSegmentPart) {
                spacing = R.dimen.article_spacing_normal
            } else if (currentBodyPart !is FactBoxHeader && currentBodyPart !is FactBoxFooter && currentBodyPart !is FactBoxLabel) {
                if (prevBodyPart !is Citation && currentBodyPart !is Citation) {
                    if (prevBodyPart !is Blockquote && currentBodyPart !is Blockquote) {
                        // Example: prev Paragraph and current SectionTitle20 give the title-20 top
                        // spacing; prev SectionTitle20 and current Picture fall through to the
                        // title-20 bottom spacing.
                        if (currentBodyPart is SectionTitle10) {
                            spacing = R.dimen.article_body_section_title_10_top_spacing
                        } else if (currentBodyPart is SectionTitle20) {
                            spacing = R.dimen.article_body_section_title_20_top_spacing
                        } else if (prevBodyPart is SectionTitle10) {
                            spacing = R.dimen.article_body_section_title_10_bottom_spacing
                        } else if (prevBodyPart is SectionTitle20) {
                            spacing = R.dimen.article_body_section_title_20_bottom_spacing
                        } else if (currentBodyPart !is Paragraph && currentBodyPart !is Picture && currentBodyPart !is AlignedPicture) {
                            spacing = R.dimen.article_spacing_normal
                        } else if (prevBodyPart !is SectionTitle) {
                            spacing = R.dimen.article_body_paragraph_spacing
                        }
                    } else {
                        spacing = R.dimen.article_body_blockquote_spacing
                    }
                } else {
                    spacing = R.dimen.article_body_citation_spacing
                }
            }
        }
    }
    return spacing
}
