package fi.hs.android.common.api.settings

import androidx.appcompat.app.AppCompatDelegate
import com.fenravo.android.time.Duration
import com.fenravo.android.time.Timestamp
import fi.hs.android.common.api.config.BackendFlavor
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Observable

/**
 * The user's settings and the app's persisted state. Each value is also exposed as an observable
 * where its users follow changes.
 *
 * Enums stored by ordinal: keep the order of their constants; the first one is the default.
 */
interface Settings {

    enum class NightMode(val mode: Int) {
        SYSTEM(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
        NO(AppCompatDelegate.MODE_NIGHT_NO),
        YES(AppCompatDelegate.MODE_NIGHT_YES)
    }

    enum class FacsimileAutoDownloadMode { DISABLED, WIFI, WIFIANDMOBILE }

    enum class PersonalizedFrontPageMode { RANDOM, OPT_IN, OPT_OUT }

    enum class PersonalizedFrontPageFUE { NOT_SET, CAN_SHOW, CANNOT_SHOW }

    var launchCount: Int
    val userSessionsCountForDelayedFUEObservable: MutableObservable<Int>
    var userSessionsCountForDelayedFUE: Int
    var canShowPersonalizationFUE: PersonalizedFrontPageFUE

    val cdpSegmentsObservable: MutableObservable<Set<String>>
    var cdpSegments: Set<String>
    var edgeCloudId: String
    var ecid: String

    val textSizeFactorObservable: MutableObservable<Float>
    var textSizeFactor: Float

    val selectedLandingPageObservable: MutableObservable<String?>
    var selectedLandingPage: String?
    var timeOfFirstLaunch: Timestamp.AbsoluteTime?
    var timeOfLastCoverAd: Timestamp.AbsoluteTime?

    val isErrorReportsSendingEnabledObservable: MutableObservable<Boolean>
    var isErrorReportsSendingEnabled: Boolean
    val hasUserBeenAskedForErrorReportsConsentObservable: MutableObservable<Boolean>
    var hasUserBeenAskedForErrorReportsConsent: Boolean
    var previousAppInstanceCrashed: Boolean

    val timeBeforeShowingAdsObservable: MutableObservable<Duration?>
    var timeBeforeShowingAds: Duration?

    val nightModeObservable: MutableObservable<NightMode>

    /**
     * Location is enabled only while the user allows it and the permission is granted.
     */
    val isLocationEnabledObservable: Observable<Boolean>
    var isLocationEnabled: Boolean

    val appNexusAppTestModeObservable: MutableObservable<String?>
    var appNexusAppTestMode: String?
    val appNexusAlwaysShowCoverAdObservable: MutableObservable<Boolean>
    var appNexusAlwaysShowCoverAd: Boolean
    val debugAppNexusInventoryCodeObservable: MutableObservable<String?>
    var debugAppNexusInventoryCode: String?
    val debugAppNexusCreativeIdObservable: MutableObservable<String?>
    var debugAppNexusCreativeId: String?
    val appNexusAdWidthObservable: MutableObservable<String?>
    var appNexusAdWidth: String?
    val appNexusAdHeightObservable: MutableObservable<String?>
    var appNexusAdHeight: String?
    val debugAppNexusObservable: MutableObservable<Boolean>
    var debugAppNexus: Boolean
    val debugEdgeObservable: MutableObservable<Boolean>
    var debugEdge: Boolean
    val overrideEdgeAppIdObservable: MutableObservable<String>
    var overrideEdgeAppId: String

    val rotatePhoneActivitiesObservable: MutableObservable<Boolean>
    var rotatePhoneActivities: Boolean

    /**
     * The backend chosen in debug settings; null uses the default one.
     */
    val backendFlavorObservable: MutableObservable<BackendFlavor?>
    var backendFlavor: BackendFlavor?

    val hidePaywallObservable: MutableObservable<Boolean>
    var hidePaywall: Boolean

    var personalInterestsTags: Set<String>
    val isPersonalInterestsDoneObservable: MutableObservable<Boolean>
    var isPersonalInterestsDone: Boolean

    val facsimileAutoDownloadObservable: MutableObservable<FacsimileAutoDownloadMode>
    var facsimileAutoDownload: FacsimileAutoDownloadMode
    var notificationsOnboardingTimestamp: Timestamp.AbsoluteTime?

    val weatherCityNameObservable: MutableObservable<String?>
    var weatherCityName: String?
    /**
     * Null when no area is selected.
     */
    val localNewsAreaIdObservable: MutableObservable<Long?>
    var localNewsAreaId: Long?
    val textToSpeechRateObservable: MutableObservable<Int>
    var textToSpeechRate: Int
    val isPushNotificationsTestModeEnabledObservable: MutableObservable<Boolean>
    var isPushNotificationsTestModeEnabled: Boolean
    val consentPrivacyManagerIdObservable: MutableObservable<String?>
    var consentPrivacyManagerId: String?
    var consentRefreshInterval: Duration?
    val personalizedFrontPageModeObservable: MutableObservable<PersonalizedFrontPageMode>
    var personalizedFrontPageMode: PersonalizedFrontPageMode
}
