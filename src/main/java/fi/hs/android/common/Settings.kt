/*
 * Builds the app's Settings implementation as an anonymous object whose values all live in shared
 * preferences through one ObservablePreferenceFactory. Most settings come in pairs: an observable
 * preference created from a key and an optional default, and a property delegated to it, so writes
 * through the property reach the same stored value that observers watch. Enums, the text scale,
 * the local-area sentinel, the backend flavor and the location flag are adapted with twoWayMap,
 * which converts the stored value on read and converts back on write. Members are initialized in
 * declaration order when settings(context) runs, except the location observable, which is built on
 * first use.
 */
package fi.hs.android.common

import android.Manifest
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.fenravo.android.extensions.durationOptPreference
import com.fenravo.android.extensions.timestampOptPreference
import fi.hs.android.common.api.config.BackendFlavor
import fi.hs.android.common.api.settings.Settings
import info.ljungqvist.yaol.android.preferences.ObservablePreferenceFactory
import info.ljungqvist.yaol.lazyMutableWrapper
import kotlin.math.roundToInt
import mu.KLogger
import mu.KotlinLogging

private val logger: KLogger = KotlinLogging.logger {}

/**
 * Each call creates a new object with its own factory, so two results share only the stored
 * preference keys, not their observable instances.
 */
fun settings(context: Context): Settings =
    object : Settings {
        // Declared first because every initializer and the init block below use it, and Kotlin
        // runs them in declaration order.
        private val factory = ObservablePreferenceFactory.createWithDefaultSharedPreferencesName(context)

        // The same key is declared again for facsimileAutoDownloadObservable with the same default
        // of 0.
        init {
            // Registered before the other preferences; the returned observable is not kept
            factory.intPreference("fi.hs.android.APP_DATA.FACSIMILE_AUTO_DOWNLOAD") { 0 }
        }

        // Delegates straight to the preference without exposing an observable, so the value is
        // read and written only through this property.
        override var launchCount by factory.intPreference("fi.hs.android.APP_DATA.LAUNCH_COUNT") { 0 }
        override val userSessionsCountForDelayedFUEObservable = factory.intPreference(
            "fi.hs.android.APP_DATA.USER_SESSIONS_COUNT"
        ) { 0 }
        // Writes here go through userSessionsCountForDelayedFUEObservable, so its observers see
        // each change.
        override var userSessionsCountForDelayedFUE by userSessionsCountForDelayedFUEObservable
        // Stored as the enum ordinal: reading indexes values() with the stored int, so 1 gives the
        // second constant, and a stored number outside the constant range throws. Reordering the
        // constants changes what saved numbers mean.
        override var canShowPersonalizationFUE by
            factory.intPreference("canShowPersonalizationFue") { 0 }.twoWayMap(
                { Settings.PersonalizedFrontPageFUE.values()[it] },
                { _, it -> it.ordinal }
            )

        override val cdpSegmentsObservable = factory.stringSetPreference("fi.hs.android.APP_DATA.cdpSegments")
        override var cdpSegments by cdpSegmentsObservable

        // Declared without override, so code holding only the Settings type reaches this value
        // through edgeCloudId.
        val edgeCloudIdObservable = factory.stringPreference("fi.hs.android.APP_DATA.edgeCloudId")
        override var edgeCloudId by edgeCloudIdObservable

        // Text size is stored as a percentage and exposed as a scale factor
        private val textSizeObservable = factory.intPreference("hstextsize") { 100 }
        // A stored 120 reads as 1.2f, and writing 1.15f stores 115; rounding keeps float products
        // such as 114.99999 from being cut down to 114.
        override val textSizeFactorObservable = textSizeObservable.twoWayMap({ it / 100f }, { _, it -> (it * 100).roundToInt() })
        override var textSizeFactor by textSizeFactorObservable

        override val selectedLandingPageObservable = factory.stringOptPreference("fi.hs.android.APP_DATA.SELECTED_LANDING_PAGE")
        override var selectedLandingPage by selectedLandingPageObservable
        val timeOfFirstLaunchObservable = factory.timestampOptPreference("fi.hs.android.APP_DATA.TIME_OF_FIRST_LAUNCH")
        override var timeOfFirstLaunch by timeOfFirstLaunchObservable
        val timeOfLastCoverAdObservable = factory.timestampOptPreference("fi.hs.android.APP_DATA.TIME_OF_LAST_COVER_AD")
        override var timeOfLastCoverAd by timeOfLastCoverAdObservable
        // When nothing is stored, the default is true only while the FLAG_DEBUGGABLE bit is clear,
        // so debuggable builds start with error reporting off.
        override val isErrorReportsSendingEnabledObservable =
            factory.booleanPreference("errorReportsEnabled") {
                (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) == 0
            }
        override var isErrorReportsSendingEnabled by isErrorReportsSendingEnabledObservable
        // The stored key name differs from the property name; changing the key would drop values
        // users already saved.
        override val hasUserBeenAskedForErrorReportsConsentObservable =
            factory.booleanPreference("hasUserAcceptedErrorReportsSending")
        override var hasUserBeenAskedForErrorReportsConsent by hasUserBeenAskedForErrorReportsConsentObservable
        val previousAppInstanceCrashedObservable =
            factory.booleanPreference("previousAppInstanceCrashed")
        override var previousAppInstanceCrashed by previousAppInstanceCrashedObservable

        override val timeBeforeShowingAdsObservable =
            factory.durationOptPreference("fi.hs.android.APP_DATA.TIME_BEFORE_SHOWING_ADS")
        override var timeBeforeShowingAds by timeBeforeShowingAdsObservable

        // Uses the same ordinal mapping as the other enum settings, so a stored 0 reads as the
        // first NightMode constant.
        override val nightModeObservable = factory.intPreference(
            "hsnightmode"
        ) { 0 }.twoWayMap({ Settings.NightMode.values()[it] }, { _, it -> it.ordinal })
        private var nightMode by nightModeObservable

        private val internalIsLocationEnabledObservable =
            factory.booleanPreference("locationEnabled")

        // Location counts as enabled only while the permission is still granted
        override val isLocationEnabledObservable by lazy {
            // Only the read side checks the permission; writing true stores true even without the
            // permission, and reads stay false until ACCESS_FINE_LOCATION is granted.
            internalIsLocationEnabledObservable.twoWayMap(
                { enabled ->
                    enabled && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED
                },
                { _, it -> it }
            )
        }
        // The wrapper gets a lambda that returns the lazy observable, so the observable is not
        // built when this object is constructed.
        override var isLocationEnabled by lazyMutableWrapper { isLocationEnabledObservable }
        override val appNexusAppTestModeObservable =
            factory.stringOptPreference("appNexusTestMode")
        override var appNexusAppTestMode by appNexusAppTestModeObservable
        override val appNexusAlwaysShowCoverAdObservable =
            factory.booleanPreference("appNexusAlwaysShowCoverAd") { false }
        override var appNexusAlwaysShowCoverAd by appNexusAlwaysShowCoverAdObservable
        override val debugAppNexusInventoryCodeObservable =
            factory.stringOptPreference("appNexusPlacementName")
        override var debugAppNexusInventoryCode by debugAppNexusInventoryCodeObservable
        override val debugAppNexusCreativeIdObservable =
            factory.stringOptPreference("appNexusCreativeId")
        override var debugAppNexusCreativeId by debugAppNexusCreativeIdObservable

        override val appNexusAdWidthObservable = factory.stringOptPreference("appNexusAdWidth")
        override var appNexusAdWidth by appNexusAdWidthObservable
        override val appNexusAdHeightObservable =
            factory.stringOptPreference("appNexusAdHeight")
        override var appNexusAdHeight by appNexusAdHeightObservable
        override val rotatePhoneActivitiesObservable =
            factory.booleanPreference("rotatePhoneActivities") { false }
        override var rotatePhoneActivities by rotatePhoneActivitiesObservable
        // The stored name is matched against the constant names: an absent or unknown name such as
        // one from a removed constant reads as null, and writing null stores null.
        override val backendFlavorObservable = factory.stringOptPreference("backendFlavor").twoWayMap(
            { name -> BackendFlavor.values().firstOrNull { it.name == name } },
            { _, it -> it?.name }
        )
        override var backendFlavor by backendFlavorObservable
        override val hidePaywallObservable = factory.booleanPreference("hidePaywall") { false }
        override var hidePaywall by hidePaywallObservable
        override var personalInterestsTags by factory.stringSetPreference("fi.hs.android.APP_DATA.PERSONAL_INTERESTS_TAGS")
        // Values map by ordinal into FacsimileAutoDownloadMode, so the stored default 0 reads as
        // its first constant.
        override val facsimileAutoDownloadObservable = factory.intPreference(
            "fi.hs.android.APP_DATA.FACSIMILE_AUTO_DOWNLOAD"
        ) { 0 }.twoWayMap(
            { Settings.FacsimileAutoDownloadMode.values()[it] },
            { _, it -> it.ordinal }
        )
        override var facsimileAutoDownload by facsimileAutoDownloadObservable
        // Exposed only as a property, with an optional timestamp that is absent until first set.
        override var notificationsOnboardingTimestamp by factory.timestampOptPreference(
            "fi.hs.android.onboarding.notificationsOnboardingTimestamp"
        )
        override val isPersonalInterestsDoneObservable =
            factory.booleanPreference("personalinterestsdone")
        override var isPersonalInterestsDone by isPersonalInterestsDoneObservable

        override val weatherCityNameObservable = factory.stringOptPreference("weathercityname")
        override var weatherCityName by weatherCityNameObservable

        // A stored -1 means that no area has been selected
        override var localNewsAreaIdObservable =
            factory.longPreference("fi.hs.android.APP_DATA.LOCAL_NEWS_BOX_AREA_ID") {
                -1L
            }.twoWayMap(
                { if (it == -1L) null else it },
                { _, it -> it ?: -1L }
            )
        // Writing null stores -1, so an actual area id of -1 would read back as null, the same as
        // no selection.
        override var localNewsAreaId by localNewsAreaIdObservable
        // Kept as a raw integer with default 100, unlike the text size, which is converted to a
        // factor.
        override val textToSpeechRateObservable =
            factory.intPreference("hstexttospeechrate") { 100 }
        override var textToSpeechRate by textToSpeechRateObservable
        override val isPushNotificationsTestModeEnabledObservable =
            factory.booleanPreference("pushNotificationsTestMode") { false }
        override var isPushNotificationsTestModeEnabled by isPushNotificationsTestModeEnabledObservable
        override val consentPrivacyManagerIdObservable = factory.stringOptPreference("consentPrivacyManagerId")
        override var consentPrivacyManagerId by consentPrivacyManagerIdObservable
        val consentRefreshIntervalObservable = factory.durationOptPreference("consentRefreshInterval")
        override var consentRefreshInterval by consentRefreshIntervalObservable
        // The key name says enabled but holds the ordinal of a PersonalizedFrontPageMode, so a
        // stored 0 reads as its first constant.
        override val personalizedFrontPageModeObservable =
            factory
                .intPreference("personalizedFrontPageEnabled") { 0 }
                .twoWayMap(
                    { Settings.PersonalizedFrontPageMode.values()[it] },
                    { _, it -> it.ordinal }
                )
        override var personalizedFrontPageMode by personalizedFrontPageModeObservable
        override val debugAppNexusObservable =
            factory.booleanPreference("DEBUG_APP_NEXUS") { false }
        override var debugAppNexus by debugAppNexusObservable
        override val debugEdgeObservable =
            factory.booleanPreference("DEBUG_EDGE") { false }
        override var debugEdge by debugEdgeObservable
        override val overrideEdgeAppIdObservable =
            factory.stringPreference("EDGE_APP_ID_OVERRIDE") { "" }
        override var overrideEdgeAppId by overrideEdgeAppIdObservable
        // No default is given, and like edgeCloudIdObservable it is reachable through Settings
        // only via ecid.
        val ecidObservable = factory.stringPreference("ecid")
        override var ecid by ecidObservable
    }
