/*
 * Builds the ordered list of rows for the settings screen and wraps it in a SettingsProvider.
 * Context and BuildConfigProvider are resolved from the Koin scope first. The base list holds the
 * account, personal and privacy sections, and the error-report row is appended only when the
 * resource flag is true. The support and app-info rows follow, and the debug section is added for
 * every build type other than RELEASE.
 */
package fi.hs.android.koin

import android.content.Context
import fi.hs.android.R
import fi.hs.android.common.api.providers.BuildConfigProvider
import fi.hs.android.settings.*
import info.ljungqvist.yaol.data
import org.koin.core.scope.Scope

/**
 * Rows appear in the order listed, because each step appends to the end. For example, a release
 * build with error reporting enabled ends with the error-report row, then the empty spacer,
 * support, the app-info header and its rows through getPublisher, with no debug header.
 */
fun Scope.settingsProvider(): SettingsProvider {
    // data(...) bundles both resolved values so they can be destructured in one line, and each get
    // throws if the scope has no binding for that type.
    val (context, buildConfigProvider) = data(get<Context>(), get<BuildConfigProvider>())

    // Each let block chooses between the list unchanged and an extended copy. takeUnless yields
    // null when the error-reporting flag is true, and takeIf yields null when the build type is
    // not RELEASE. In either case the elvis operator then falls through to the appended version.
    return listOf<Setting>(
        settingsHeader(R.string.settings_header_account),
        getAccountSetting(),

        settingsHeader(R.string.settings_header_own),
        getLandingPageSetting(),
        getPersonalizedFrontPageSetting(),
        getNotificationsSetting(),
        getTextSizeSetting(),
        getTextToSpeechRateSetting(),
        getNightModeSetting(),
        getFacsimileAutoDownloadSetting(),
        getRemoveAllLaneContent(),
        getSystemSettings(),

        settingsHeader(R.string.settings_header_privacy_settings),
        getLocationEnabledSetting(),
        getConsentSetting(),
        settingsUrlLink(R.string.settings_privacy_account_based_targeting) { accountBasedTargetingDescription },
    )
        // The error report setting is shown only when the feature is enabled
        .let { settings ->
            settings.takeUnless { context.resources.getBoolean(R.bool.error_reporting_feature_enabled) }
                ?: settings + getErrorReportsSendingEnabledSetting()
        }
        .plusAll(
            settingsEmpty(),
            getSupportSetting(),
            settingsHeader(R.string.settings_header_app_info),
            getAppVersion(),
            getTerms(),
            settingsUrlLink(R.string.settings_app_info_privacy_statement) { privacyPolicy },
            settingsUrlLink(R.string.settings_app_info_privacy_description) { privacyDescription },
            settingsUrlLink(R.string.settings_app_info_advertisers) { infoForAdvertisers },
            getPublisher()
        )
        // Debug settings are shown only in non-release builds
        .let { settings ->
            settings.takeIf { buildConfigProvider.buildType == BuildConfigProvider.BuildType.RELEASE }
                ?: settings.plusAll(
                    settingsHeader(R.string.settings_header_debug),
                    getBackendFlavorSetting(),
                    getHidePaywall(),
                    getAppNexusAppTestModeSetting(),
                    getAppNexusAlwaysShowCoverAdSetting(),
                    getAppNexusCreativeIdSetting(),
                    getAppNexusPlacementNameSetting(),
                    getAppNexusAdWidthSetting(),
                    getAppNexusAdHeightSetting(),
                    getHoursBeforeShowingAdsSetting(),
                    getDebugAppNexusSetting(),
                    getDebugEdgeSetting(),
                    getOverrideEdgeAppIdSetting(),
                    getAlwaysShowTooltipsSetting(),
                    getRatingDialog(),
                    getSpnsLocationPushSetting(),
                    getSpnsTestModeSetting(),
                    getResetAppRandom(),
                    getSplitTestVariantsInfo(),
                    getInstanceIdInfo(),
                    getLimitTtsTextLengthSetting(),
                    getRotatePhoneSetting(),
                    getConsentPrivacyManagerIdSetting(),
                    getIncreaseUserSessionCountSetting(),
                    getSanomakitVersionSetting(),
                    getDebugEEACountriesCheck(),
                )
        }
        .let { settings -> settingsProvider(settings) }
}

/**
 * Returns a new List with the vararg items placed after the collection's elements, in the order
 * given. The receiver is left unchanged, and with no arguments the result is just the collection's
 * elements as a List.
 */
fun <T> Collection<T>.plusAll(vararg ts: T): List<T> = this + ts
