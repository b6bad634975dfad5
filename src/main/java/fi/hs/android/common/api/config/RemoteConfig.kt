/*
 * Describes the read-only shape of the app's remote configuration: feature flags, pages and menus,
 * audio sources, ads, onboarding, split tests, URLs and version thresholds. Pages form a sealed
 * hierarchy, so callers can branch over the feed, feature, web view, link and unknown kinds, and
 * menus and the stock widget hold those Page objects directly. Enum constants carry Moshi @Json
 * names for their lowercase camel-case wire values. The page-related enums end with an UNKNOWN
 * constant that has no such name. Ads groups nested configs for the different ad kinds and a
 * helper that widens layout space.
 */
package fi.hs.android.common.api.config

import com.fenravo.android.time.Duration
import com.squareup.moshi.Json
import fi.hs.android.common.api.common.Size

interface RemoteConfig {
    val eolEnabled: Boolean
    val adobeEdgeEnabled: Boolean
    val facebookAuthEnabled: Boolean
    val googleAnalyticsEnabled: Boolean
    val googleAuthEnabled: Boolean
    val ordersEnabled: Boolean
    val appCenterEnabled: Boolean
    val commentsEnabled: Boolean
    val audienceProjectEnabled: Boolean
    val kilkayaEnabled: Boolean
    val garlerenEnabled: Boolean
    val externalTransactionTokenEnabled: Boolean
    val brazeEnabled: Boolean

    val allowedCdpSegmentsWithCodes: Set<CdpSegmentWithCode>
    val allowedCdpSegments: Set<String>

    val defaultLandingPageId: String?

    val pages: Pages

    /**
     * Because this is a Set, equal pages are collapsed. The nullable lookups return null when
     * nothing matches, and the typed lookups narrow results to the feed, feature or link subtypes.
     */
    interface Pages : Set<Page> {
        fun pageById(id: String): Page?
        fun feedPage(id: String): Page.FeedPage?
        fun feedPages(feedType: Page.FeedType): Collection<Page.FeedPage>
        fun featurePages(featureType: Page.FeatureType): Collection<Page.FeaturePage>
        fun linkPage(id: String): Page.Link?
    }

    sealed class Page {
        abstract val id: String
        abstract val name: String
        /**
         * This is the only mutable member of Page, so a page's description can change after the
         * config is built.
         */
        abstract var description: String?
        abstract val topBarWidgets: List<TopBarWidget>
        /**
         * Its nullable type matches the parameter of SplitTests.getSplitTestVariantName.
         */
        abstract val splitTestVariant: String?

        abstract class Unknown : Page()

        /**
         * Each page kind answers these itself, so callers can test a page's type without casting
         * it first.
         */
        abstract fun isFeed(feedType: FeedType): Boolean
        abstract fun isFeature(featureType: FeatureType): Boolean

        abstract class FeedPage : Page() {
            abstract val feedType: FeedType
            /**
             * Nullable here, while WebViewPage and Link below require a non-null url.
             */
            abstract val url: String?
            abstract val articleImpressionSource: String?
            abstract val onboardingCardStack: List<String>
        }

        abstract class FeaturePage : Page() {
            abstract val featureType: FeatureType
        }

        abstract class WebViewPage : Page() {
            abstract val url: String
        }

        abstract class Link : Page() {
            abstract val url: String
        }

        enum class TopBarWidget {
            @Json(name = "weather")
            WEATHER,

            @Json(name = "notifications")
            NOTIFICATIONS,

            @Json(name = "savedArticles")
            SAVED_ARTICLES,

            @Json(name = "archive")
            ARCHIVE,

            @Json(name = "subscriptionButton")
            SUBSCRIPTION_BUTTON,

            @Json(name = "visio")
            VISIO,

            @Json(name = "stockMarkets")
            STOCK_MARKETS,

            @Json(name = "nyt")
            NYT,

            @Json(name = "premium")
            PREMIUM,

            UNKNOWN
        }

        enum class FeedType {
            /**
             * savedArticles is also the wire name of TopBarWidget.SAVED_ARTICLES, so the same JSON
             * string decodes to a different constant depending on the enum type expected.
             */
            @Json(name = "savedArticles")
            SAVED_ARTICLES,

            @Json(name = "followedTags")
            FOLLOWED_TAGS,

            @Json(name = "personal")
            PERSONAL,

            @Json(name = "latestNews")
            LATEST_NEWS,

            @Json(name = "frontPage")
            FRONT_PAGE,

            @Json(name = "search")
            SEARCH,

            @Json(name = "edition")
            EDITION,

            UNKNOWN
        }

        enum class FeatureType {
            @Json(name = "rating")
            RATING,

            @Json(name = "settings")
            SETTINGS,

            /**
             * notifications and weather share their wire names with TopBarWidget constants.
             */
            @Json(name = "notifications")
            NOTIFICATIONS,

            @Json(name = "weather")
            WEATHER,

            @Json(name = "audio")
            AUDIO,

            @Json(name = "library")
            LIBRARY,

            @Json(name = "papers")
            PAPERS,

            @Json(name = "podcasts")
            PODCASTS,

            UNKNOWN
        }
    }

    val sideMenu: SideMenu
    /**
     * Sections keep list order, and each section's pages may be of any Page kind. A section's name
     * may be null.
     */
    interface SideMenu {
        val sections: List<SideMenuSection>
    }

    interface SideMenuSection {
        val name: String?
        val pages: List<Page>
    }

    val bottomMenu: BottomMenu
    interface BottomMenu {
        val pages: List<Page>
    }

    val audio: Audio
    interface Audio {
        val enabled: Boolean
        val listenFromNotifications: Boolean
        val sources: List<Source>

        /**
         * Sealed, so a when over sources can be exhaustive. Unknown is a single object, unlike the
         * abstract Page.Unknown, so every unknown source is the same instance.
         */
        sealed class Source {
            abstract class Deep : Source() {
                abstract val name: String
                abstract val url: String
            }

            abstract class SavedArticles : Source() {
                abstract val id: String
            }

            abstract class Edition : Source() {
                abstract val name: String
            }

            abstract class Page : Source() {
                /**
                 * Holds a page id instead of a Page object; Pages.pageById resolves such an id and
                 * gives null when no page matches.
                 */
                abstract val id: String
            }

            object Unknown : Source()
        }
    }

    val personalizedFrontPageSetting: PersonalizedFrontPageSetting
    interface PersonalizedFrontPageSetting {
        val enabled: Boolean
        /**
         * The test name and its two variant names fit the test-and-variant form of
         * SplitTests.isVariantActive.
         */
        val splitTestName: String
        val optedInVariantName: String
        val optedOutVariantName: String
    }

    val autoDownload: AutoDownload
    interface AutoDownload {
        val enabled: Boolean
        val maxDelay: Duration
    }

    val userSessionTimeouts: UserSessionTimeouts
    /**
     * Being a Map, get returns null for any session kind that has no entry.
     */
    interface UserSessionTimeouts : Map<UserSession, Duration>

    enum class UserSession {
        DEFAULT,
        ARTICLE,
        EDITION,
        MEDIA_GALLERY,
        VIDEO_PLAYER,
        WEBVIEW,
        SETTINGS,
        FEED,
        UNKNOWN
    }

    /**
     * Typed as a nullable plain List, not as the DeeplinkMappings interface declared next.
     */
    val urlToDeeplinkMappings: List<DeeplinkMapping>?
    interface DeeplinkMappings : List<DeeplinkMapping>
    interface DeeplinkMapping {
        val url: String
        val deeplink: String
    }

    val consents: Consents?
    interface Consents {
        val privacyManagerId: String?
    }

    val ads: Ads
    interface Ads {
        val adScalingEnabled: Boolean
        val maximumPlacementsInRequest: Long
        /**
         * This and the next value are multiples of view height, meant to be supplied as the
         * screenHeights selector of calculateExtraLayoutSpace.
         */
        val lazyLoadingScreenHeightsBeforeLoadingArticles: Double
        val lazyLoadingScreenHeightsBeforeLoadingFeeds: Double
        val requestTimeout: Duration
        val forbiddenKeywords: Set<String>
        val articleBottomAd: AdConfig?
        val coverAd: CoverAdConfig?
        val coverAdV2: CoverAdV2Config?
        val videoAdSizes: VideoAdSizes?
        val inArticleAds: InArticleAds

        /**
         * Only raises the first two slots and never lowers them, so the array needs at least two
         * elements. For example, viewHeight 1000 and a selector returning 1.5 give 1500, and [800,
         * 2000] becomes [1500, 2000]. toInt truncates, so 1001 × 1.7 = 1701.7 becomes 1701.
         */
        fun calculateExtraLayoutSpace(viewHeight: Int, extraLayoutSpace: IntArray, screenHeights: Ads.() -> Double) {
            val extraLayoutSpaceForAd = (viewHeight * screenHeights()).toInt()
            extraLayoutSpace[0] = maxOf(extraLayoutSpace[0], extraLayoutSpaceForAd)
            extraLayoutSpace[1] = maxOf(extraLayoutSpace[1], extraLayoutSpaceForAd)
        }

        interface AdConfig {
            val placementSuffix: String
            val sizes: Set<Size>
        }

        /**
         * Also carries the inherited placementSuffix and sizes.
         */
        interface CoverAdConfig : AdConfig {
            val enabled: Boolean
            val autoCloseDelay: Duration
            val closeButtonDelay: Duration
        }

        /**
         * Has its own placement in addition to the inherited placementSuffix.
         */
        interface CoverAdV2Config : AdConfig {
            val placement: String
            val enabled: Boolean
            val arrowDownDelay: Duration
        }

        interface VideoAdSizes {
            val portrait: Size
            val square: Size
            val landscape: Size
        }

        interface InArticleAds {
            val ads: List<InArticleAd>
        }

        /**
         * Whether an ad shows is decided by the two predicates, one on subscription status and one
         * on article origin.
         */
        interface InArticleAd {
            val position: Int
            val config: AdConfig
            fun isHiddenBySubscription(hasAnyValidSubscription: Boolean): Boolean
            fun visibleIn(articleOrigin: ArticleOrigin): Boolean
        }

        /**
         * Unlike the page enums, this enum has no UNKNOWN constant.
         */
        enum class ArticleOrigin {
            @Json(name = "online")
            ONLINE,

            @Json(name = "edition")
            EDITION;
        }
    }

    val icons: Icons
    interface Icons : Map<String, Icon>
    /**
     * Each icon is a pair of strings for its active and inactive states, keyed by name in Icons.
     */
    interface Icon {
        val active: String
        val inactive: String
    }

    val onboarding: Onboarding
    interface Onboarding {
        val usersessionsBeforeShowingPersonalFrontpageInfo: Int
        val locationPermissionInfoUrl: String
        val cards: Cards
        /**
         * Inside Onboarding, Ads resolves to the nested Onboarding.Ads and not to
         * RemoteConfig.Ads.
         */
        val ads: Ads

        interface Cards {
            val displayDuration: Duration
            val displayDelayBetweenCards: Duration
        }

        interface Ads {
            val noShowPeriod: Duration
        }
    }

    val releaseCard: ReleaseCard
    /**
     * isValid needs only a non-empty title or text, and the button fields are not checked. Title
     * null with text "" is invalid, and title "" with text "x" is valid.
     */
    interface ReleaseCard {
        val title: String?
        val text: String?
        val buttonText: String?
        val buttonUrl: String?

        fun isValid() = !title.isNullOrEmpty() || !text.isNullOrEmpty()
    }
    val stockMarketsWidget: StockMarketsWidget
    interface StockMarketsWidget {
        /**
         * Nullable, and limited to the Link page kind.
         */
        val page: Page.Link?
    }

    val picture: Picture
    interface Picture {
        val defaultSize: Int
        /**
         * Accepts a null targetWidth, yet always returns a non-null String.
         */
        fun getFinalUrl(url: String, targetWidth: Int? = null): String
    }

    /**
     * These three versions are plain Long values, and nothing here enforces minimum ≤ recommended
     * ≤ latest.
     */
    val androidVersionLatest: Long
    val androidVersionRecommended: Long
    val androidVersionMinimum: Long

    val personalData: PersonalData
    interface PersonalData {
        val randomizedDelayRange: Duration
        val refreshInterval: Duration
    }

    /**
     * There are two levels of null: the whole entry, and productId inside it.
     */
    val iapProductIdDigiMonthly: IapProductIdDigiMonthly?
    interface IapProductIdDigiMonthly {
        val productId: String?
    }

    val digiSubscriptionProductTags: List<String>

    val editionTypes: List<String>

    val cdpDevelopmentId: String?
    val cdpProductionId: String?

    val softPaywall: SoftPaywall
    interface SoftPaywall {
        val enabled: Boolean
        val displayInterval: Int
    }

    val splitTests: SplitTests
    /**
     * A variant can be checked either by separate test and variant names or by one fully qualified
     * name, which is the form listed in activeFullyQualifiedVariantNames.
     */
    interface SplitTests {
        fun getSplitTestVariantName(splitTestVariant: String?): String?
        fun isVariantActive(testName: String, variantName: String): Boolean
        fun isVariantActive(fullyQualifiedVariantName: String): Boolean
        val activeFullyQualifiedVariantNames: List<String>
    }

    val settingUrls: SettingUrls
    /**
     * Every setting URL is non-null, unlike eolArticleUrl below.
     */
    interface SettingUrls {
        val deleteFenravoAccount: String
        val privacyPolicy: String
        val termsOfUse: String
        val infoForAdvertisers: String
        val personalizedFrontPage: String
        val privacyDescription: String
        val accountBasedTargetingDescription: String
        val customService: String
    }

    val eolArticleUrl: String?

    val stickyCards: List<StickyCard>
    /**
     * Declared beside stickyCards, which is typed as a plain List.
     */
    interface StickyCards : List<StickyCard>
    interface StickyCard {
        val type: String
        val text: String
        // Nullable, so a card may carry no API list at all.
        val showForApi: List<Int>?
    }

    val homeScreenWidgetEndpoint: String

    /**
     * Element type of allowedCdpSegmentsWithCodes, which pairs each segment with a code, unlike
     * the plain name set allowedCdpSegments.
     */
    interface CdpSegmentWithCode {
        val segment: String
        val code: String
    }
}
