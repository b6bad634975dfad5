package fi.hs.android.settings

import android.content.Context
import com.fenravo.android.extensions.appVersionName
import fi.hs.android.common.UnpersistedSettings
import fi.hs.android.common.api.AppRandom
import fi.hs.android.common.api.Rating
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.SafeLoginManager
import fi.hs.android.common.api.auth.SafeManager
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.DialogProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.instanceHexId
import fi.hs.android.common.laneContentService.LaneContentService
import fi.hs.android.common.location.SpnsLocation
import info.ljungqvist.yaol.Data1
import info.ljungqvist.yaol.Data2
import info.ljungqvist.yaol.Data3
import info.ljungqvist.yaol.Data4
import info.ljungqvist.yaol.Data6
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable
import android.view.View
import org.koin.core.scope.Scope

/*
 * The rows of the settings screen, each a [Setting] that runs one of this package's builders with
 * what it needs from the Koin scope. fi.hs.android.koin's settingsProvider() lists them in screen
 * order.
 */

private val Scope.remoteConfig get() = get<Observable<RemoteConfig>>()

/** A list with the given rows, in the order given. */
fun settingsProvider(settings: List<Setting>): SettingsProvider = object : SettingsProvider {
    override val settings = settings
}

fun settingsHeader(header: Int) = Setting { addHeader(header) }

fun settingsEmpty() = Setting { SettingsEmptySetting(this) }

/** A link that opens the URL [url] picks from the remote config's setting URLs. */
fun Scope.settingsUrlLink(text: Int, url: RemoteConfig.SettingUrls.(View) -> String) =
    SettingsUrlLink(url, remoteConfig, get<UrlUtils>()).let { link -> Setting { addUrlLink(text, url = link) } }

fun Scope.getAccountSetting() = Setting {
    AccountSettingAction(this, Data6(remoteConfig, get<SafeLoginManager>(), get<Safe>(), get<SafeManager>(), get<Analytics>(), get<DialogProvider>()))
}

fun Scope.getLandingPageSetting() = Setting {
    LandingPageSettingBuilder(this, Data3(remoteConfig.map(PagesSelector), get<Settings>(), get<DialogProvider>()))
}

fun Scope.getPersonalizedFrontPageSetting() = Setting {
    PersonalizedFrontPageSettingBuilder(this, Data4(remoteConfig, get<Settings>(), get<UrlUtils>(), get<Analytics>()))
}

fun Scope.getNotificationsSetting() = Setting { NotificationsSettingBuilder(this, Data2(get<ComponentProvider>(), get<Analytics>())) }

fun Scope.getTextSizeSetting() = Setting { TextSizeSetting(this, get<Settings>()) }

fun Scope.getTextToSpeechRateSetting() = Setting { TextToSpeechRateSetting(this, Data2(get<Settings>(), get<Analytics>())) }

fun Scope.getNightModeSetting() = Setting { NightModeSettingBuilder(this, get<Settings>()) }

fun Scope.getFacsimileAutoDownloadSetting() = Setting {
    FacsimileAutoDownloadSettingBuilder(
        this,
        Data3(get<Settings>(), get<Safe>().isLoggedInObservable, remoteConfig.map { FacsimileAutoDownloadEnabledMapper(it) == true })
    )
}

fun Scope.getRemoveAllLaneContent() = Setting { RemoveLaneContentSetting(this, Data2(get<Analytics>(), get<LaneContentService>())) }

fun Scope.getSystemSettings() = Setting { SystemSettingsSetting(this, get<Analytics>()) }

fun Scope.getLocationEnabledSetting() = Setting { LocationEnabledSettingBuilder(this, get<Settings>()) }

fun Scope.getConsentSetting() = Setting { consentSetting(Data1(get<ComponentProvider>())) }

fun Scope.getErrorReportsSendingEnabledSetting() = Setting { ErrorReportsSendingEnabledSettingBuilder(this, get<Settings>()) }

fun Scope.getSupportSetting() = Setting { SupportSetting(this, Data3(remoteConfig, get<Safe>(), get<UrlUtils>())) }

fun Scope.getAppVersion() = Setting { appVersion(immutableObservable(get<Context>().appVersionName)) }

fun Scope.getTerms() = settingsUrlLink(R.string.settings_app_info_terms) { termsOfUse }

fun getPublisher() = Setting { PublisherSettingBuilder(this, Unit) }

fun Scope.getBackendFlavorSetting() = Setting { backendFlavorSetting(Data1(get<Settings>())) }

fun Scope.getHidePaywall() = Setting { HidePaywallSettingBuilder(this, get<Settings>()) }

fun Scope.getAppNexusAppTestModeSetting() = Setting { AppNexusAppTestModeSetting(this, get<Settings>()) }

fun Scope.getAppNexusAlwaysShowCoverAdSetting() = Setting { AppNexusAlwaysShowCoverAdSetting(this, get<Settings>()) }

fun Scope.getAppNexusCreativeIdSetting() = Setting { AppNexusCreativeIdSetting(this, get<Settings>()) }

fun Scope.getAppNexusPlacementNameSetting() = Setting { appNexusPlacementNameSetting(get<Settings>()) }

fun Scope.getAppNexusAdWidthSetting() = Setting { AppNexusAdWidthSetting(this, get<Settings>()) }

fun Scope.getAppNexusAdHeightSetting() = Setting { AppNexusAdHeightSetting(this, get<Settings>()) }

/** Hours before the first ad, as stored (empty when not set). */
fun Scope.getHoursBeforeShowingAdsSetting() = get<Settings>().let { settings ->
    Setting {
        val hours = settings.timeBeforeShowingAdsObservable.map { it?.let(DurationHoursFormatter).orEmpty() }
        HoursBeforeShowingAdsSettingBuilder(this, Data2(settings, hours))
    }
}

fun Scope.getDebugAppNexusSetting() = Setting { debugAppNexusSetting(get<Settings>()) }

fun Scope.getDebugEdgeSetting() = Setting { debugEdgeSetting(get<Settings>()) }

/** The configured CDP app id (with a note while a restart is pending); editing sets the override. */
fun Scope.getOverrideEdgeAppIdSetting() = get<Settings>().let { settings ->
    Setting {
        addTextSetting(
            label = R.string.settings_override_edge_app_id,
            value = settings.overrideEdgeAppIdObservable.map(OverrideEdgeAppIdLabelProvider(this@getOverrideEdgeAppIdSetting))
                .map(EdgeAppIdSegmentTextMapper),
            editValue = settings.overrideEdgeAppIdObservable.map(EdgeAppIdSegmentTextMapper),
            onChangeCallback = EdgeAppIdSaver(settings),
        )
    }
}

fun Scope.getAlwaysShowTooltipsSetting() = Setting { AlwaysShowTooltipsSettingAction(this, get<UnpersistedSettings>()) }

fun Scope.getRatingDialog() = Setting { RatingSetting(this, get<Rating>()) }

fun Scope.getSpnsLocationPushSetting() = Setting { SpnsLocationPushSetting(this, get<SpnsLocation>()) }

fun Scope.getSpnsTestModeSetting() = Setting { SpnsTestModeSetting(this, get<Settings>()) }

fun Scope.getResetAppRandom() = Setting { ResetAppRandomSetting(this, Data2(get<AppRandom>(), get<Settings>())) }

fun Scope.getSplitTestVariantsInfo() = Setting { SplitTestVariantsSetting(this, Data2(get<AppRandom>(), remoteConfig)) }

fun Scope.getInstanceIdInfo() = Setting { InstanceIdInfoBuilder(this, get<Context>().instanceHexId) }

fun Scope.getLimitTtsTextLengthSetting() = Setting { LimitTtsTextLengthSettingBuilder(this, get<UnpersistedSettings>()) }

fun Scope.getRotatePhoneSetting() = Setting { RotatePhoneSetting(this, get<Settings>()) }

fun Scope.getConsentPrivacyManagerIdSetting() = Setting { consentPrivacyManagerIdSetting(Data2(get<Settings>(), remoteConfig.value)) }

fun Scope.getIncreaseUserSessionCountSetting() = Setting { UserSessionCountSettingBuilder(this, get<Settings>()) }

fun Scope.getSanomakitVersionSetting() = Setting {
    FenravoKitVersionSetting(this, immutableObservable(get<Context>().getString(R.string.sanomakitLibVersion)))
}

fun Scope.getDebugEEACountriesCheck() = Setting { debugEEACountriesCheck(get<DialogProvider>()) }
