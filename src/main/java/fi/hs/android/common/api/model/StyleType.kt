package fi.hs.android.common.api.model

import com.fenravo.android.throwIfDebug
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

/**
 * Style type of the article, affects the style and layout of the article.
 */
enum class StyleType {

    /** Normal layout with picture, title and ingress */
    Free,
    Free2,

    /** Image is completely visible, no title / ingress / padding */
    Image,
    Image2,

    /** Layout that is shown only to premium readers */
    Premium,

    /** Premium content that is available to Premium Pikku subscribers */
    PremiumPikku,
    PremiumPikku2,

    /** Layout with only image and margins */
    Splash,
    Splash2,

    /** Layout with video in the article if available */
    VideoInside,
    VideoInside2,

    Dynamic,

    /** List toast */
    ListToast,

    FantasyTeaser,

    TeaserFree,
    TeaserHeadline,
    TeaserPremium,
    TeaserPremiumPikku,
    TeaserFenravo,
    TeaserSplash,
    TeaserVideoInside,
    TeaserBrandBoa,
    TeaserBrandBoa2,
    TeaserBrandBoaFix,
    TeaserBrandBoaDefault,
    TeaserDefault,

    BoaPage,

    /** Teaser sizes and kinds the feed lays out (their backend names are the lower-cased constant names) */
    ARTICLE_TEASER_XS,
    ARTICLE_TEASER_S,
    ARTICLE_TEASER_M,
    ARTICLE_TEASER_HIGHLIGHT,
    ARTICLE_TEASER_L,
    ARTICLE_TEASER_XL,
    ARTICLE_TEASER_XXL,
    ARTICLE_TEASER_K,
    ARTICLE_TEASER_P,
    ARTICLE_TEASER_CARTOON,
    AD_NATIVE,
    LOCAL_NEWS_ARTICLE,
    LOCAL_NEWS_ARTICLE_SMALL;

    /**
     * All known values supported by the BoA API
     */
    val styleNames by lazy {
        // Every name must be unique across all types, or building MAP throws.
        when (this) {
            Free -> arrayOf("free")
            Free2 -> arrayOf("free2")
            Image -> arrayOf("image")
            Image2 -> arrayOf("image2")
            Premium -> arrayOf("premium")
            PremiumPikku -> arrayOf("premiumPikku")
            PremiumPikku2 -> arrayOf("premiumPikku2")
            Splash -> arrayOf("splash")
            Splash2 -> arrayOf("splash2")
            VideoInside -> arrayOf("videoinside")
            VideoInside2 -> arrayOf("videoinside2")

            TeaserFree -> arrayOf("teaserFree")
            TeaserHeadline -> arrayOf("teaserHeadline")
            TeaserPremium -> arrayOf("teaserPremium")
            TeaserPremiumPikku -> arrayOf("teaserPremiumPikku", "teaserPremiumPicku")
            TeaserFenravo -> arrayOf("teaserFenravo")
            TeaserSplash -> arrayOf("teaserSplash")
            TeaserBrandBoa -> arrayOf("teaserBrandBoA", "teaserBrandBoa")
            TeaserBrandBoa2 -> arrayOf("teaserBrandBoa2")

            TeaserBrandBoaFix -> arrayOf("teaserBrandBoaFix")
            TeaserBrandBoaDefault -> arrayOf("teaserBrandBoaDefault")

            Dynamic -> arrayOf("dynamic")
            ListToast -> arrayOf("listToast")
            FantasyTeaser -> arrayOf("fantasyteaser")
            // "videoInside" differs from VideoInside's "videoinside" only by case. Lookups are
            // case-sensitive, so both keys coexist.
            TeaserVideoInside -> arrayOf("teaserVideoInside", "videoInside")

            // "teasersplash" likewise differs from TeaserSplash's "teaserSplash" only by case.
            TeaserDefault -> arrayOf("teaserDefault", "teasersplash")

            BoaPage -> arrayOf("boapage")
            else -> arrayOf(name.lowercase())
        }
    }

    companion object {

        /**
         * Needs an exact, case-sensitive match on any of a type's styleNames. Null or unknown
         * names give null; "teaserPremiumPicku" gives TeaserPremiumPikku.
         */
        fun from(styleName: String?): StyleType? {
            return MAP[styleName]
        }

        /**
         * The style of a teaser with this theme; an unknown theme falls back to the M teaser
         * (thrown in debug builds).
         */
        fun getStyleType(theme: String?, id: String): StyleType =
            from(theme) ?: throwIfDebug("unknown style '$theme' of teaser $id") { ARTICLE_TEASER_M }
    }
}

/**
 * Mapping of each String from styleNames to their respective enums
 *
 * @throws IllegalStateException Thrown if 2 types have same style name, otherwise they would be overwritten
 */
private val MAP: Map<String, StyleType> = StyleType.values()
    .flatMap { type -> type.styleNames.map { it to type } }
    .fold(emptyMap()) { map, (styleName, type) ->
        check(!map.containsKey(styleName)) {
            "StyleType already contains mapping for ${type.styleNames}, type $type, new type ${map[styleName]}"
        }
        // The check runs before adding, so a duplicate name stops initialisation instead of
        // silently replacing the earlier type.
        map + (styleName to type)
    }

val Ticker.tickerTheme: TickerTheme? get() = TickerTheme.getTheme(theme)
