package fi.hs.android.remoteconfig

import fi.hs.android.remoteconfig.model.CdpSegmentWithCode

/**
 * Implements the common interface of the same simple name, so every interface type here is written
 * fully qualified to keep it apart from this class. All properties override that interface. As a data class,
 * equals, hashCode and copy cover every constructor property, so two configs compare equal only
 * when all fields match. Because allowedCdpSegments and allowedCdpSegmentsWithCodes are sets,
 * duplicate entries collapse, while the lists keep their order and duplicates.
 */
data class RemoteConfig(
    override val ads: fi.hs.android.common.api.config.RemoteConfig.Ads,
    override val allowedCdpSegments: Set<String>,
    override val allowedCdpSegmentsWithCodes: Set<CdpSegmentWithCode>,
    override val audio: fi.hs.android.common.api.config.RemoteConfig.Audio,
    override val autoDownload: fi.hs.android.common.api.config.RemoteConfig.AutoDownload,
    override val appCenterEnabled: Boolean,
    override val garlerenEnabled: Boolean,
    override val audienceProjectEnabled: Boolean,
    override val adobeEdgeEnabled: Boolean,
    override val kilkayaEnabled: Boolean,
    override val bottomMenu: fi.hs.android.common.api.config.RemoteConfig.BottomMenu,
    override val cdpDevelopmentId: String,
    override val cdpProductionId: String,
    override val commentsEnabled: Boolean,
    override val consents: fi.hs.android.common.api.config.RemoteConfig.Consents,
    override val defaultLandingPageId: String,
    override val digiSubscriptionProductTags: List<String>,
    override val editionTypes: List<String>,
    override val eolArticleUrl: String,
    override val eolEnabled: Boolean,
    override val externalTransactionTokenEnabled: Boolean,
    override val facebookAuthEnabled: Boolean,
    override val googleAuthEnabled: Boolean,
    override val googleAnalyticsEnabled: Boolean,
    override val brazeEnabled: Boolean,
    override val homeScreenWidgetEndpoint: String,
    override val icons: fi.hs.android.common.api.config.RemoteConfig.Icons,
    override val iapProductIdDigiMonthly: fi.hs.android.common.api.config.RemoteConfig.IapProductIdDigiMonthly,
    override val onboarding: fi.hs.android.common.api.config.RemoteConfig.Onboarding,
    override val ordersEnabled: Boolean,
    override val pages: fi.hs.android.common.api.config.RemoteConfig.Pages,
    override val personalData: fi.hs.android.common.api.config.RemoteConfig.PersonalData,
    override val picture: fi.hs.android.common.api.config.RemoteConfig.Picture,
    override val releaseCard: fi.hs.android.common.api.config.RemoteConfig.ReleaseCard,
    override val settingUrls: fi.hs.android.common.api.config.RemoteConfig.SettingUrls,
    override val sideMenu: fi.hs.android.common.api.config.RemoteConfig.SideMenu,
    override val softPaywall: fi.hs.android.common.api.config.RemoteConfig.SoftPaywall,
    override val splitTests: fi.hs.android.common.api.config.RemoteConfig.SplitTests,
    override val stickyCards: List<fi.hs.android.common.api.config.RemoteConfig.StickyCard>,
    override val userSessionTimeouts: fi.hs.android.common.api.config.RemoteConfig.UserSessionTimeouts,
    override val personalizedFrontPageSetting: fi.hs.android.common.api.config.RemoteConfig.PersonalizedFrontPageSetting,
    override val stockMarketsWidget: fi.hs.android.common.api.config.RemoteConfig.StockMarketsWidget,
    override val androidVersionLatest: Long,
    override val androidVersionMinimum: Long,
    override val androidVersionRecommended: Long,
    override val urlToDeeplinkMappings: List<fi.hs.android.common.api.config.RemoteConfig.DeeplinkMapping>
) : fi.hs.android.common.api.config.RemoteConfig
