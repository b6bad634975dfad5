/*
 * Stores onboarding timestamps in the default shared preferences under keys built from card names
 * and menu page ids, and turns old boolean flags into those timestamps. An instance exposes one
 * menu page's closed time as a preference-backed property. The companion builds the key names,
 * adding the app version code for ReleaseCard so that each version gets its own keys. migrate
 * rewrites legacy flags as opened and closed times, all set to the moment the migration runs.
 */
package fi.hs.android.cards

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.preference.PreferenceManager

import com.fenravo.android.extensions.timestampOptPreference
import com.fenravo.android.extensions.versionCodeCompat
import com.fenravo.android.time.Timestamp

import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.onboarding.OnboardingCard
import fi.hs.android.common.api.onboarding.OnboardingCardUtils
import fi.hs.android.common.api.settings.Settings

import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.android.preferences.ObservablePreferenceFactory

import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

class OnboardingSettings(context: Context, menuPageId: String) {

    /**
     * Bound to this page's key in the default shared preferences; the property reads null until a
     * closed time is stored.
     */
    private val pageClosedTimeDelegate =
        ObservablePreferenceFactory
            .createWithDefaultSharedPreferencesName(context)
            .timestampOptPreference(getPageClosedSettingName(menuPageId))

    var pageClosedTime: Timestamp.AbsoluteTime? by pageClosedTimeDelegate

    companion object {
        /**
         * Keys are prefix, card name, an optional version code and a suffix; for a ReleaseCard
         * with version code 1234 the key ends in ".1234.opened", so a new release finds no stored
         * time.
         */
        fun getCardOpenedSettingName(context: Context, card: OnboardingCard): String {
            var setting = "fi.hs.android.onboarding." + card.name
            if (card is ReleaseCard) {
                setting += ".${getAppVersion(context)}"
            }
            setting += ".opened"
            logger.debug { "getCardOpenedSettingName $setting" }
            return setting
        }
        /**
         * Must build the same stem as getCardOpenedSettingName so that a card's opened and closed
         * keys differ only in their suffix.
         */
        fun getCardClosedSettingName(context: Context, card: OnboardingCard): String {
            var setting = "fi.hs.android.onboarding." + card.name
            if (card is ReleaseCard) {
                setting += ".${getAppVersion(context)}"
            }
            setting += ".closed"
            logger.debug { "getCardClosedSettingName $setting" }
            return setting
        }
        fun getPageClosedSettingName(menuPageId: String): String {
            val setting = "fi.hs.android.onboarding.$menuPageId.closed"
            logger.debug { "getPageClosedSettingName $setting" }
            return setting
        }
        /**
         * Reads the installed package's version code; if the package lookup fails it falls back to
         * "000000", and toString turns either result into the key fragment.
         */
        fun getAppVersion(context: Context): String {
            val version = try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                packageInfo.versionCodeCompat.also {
                    logger.debug { "version: $it" }
                }
            } catch (exc: PackageManager.NameNotFoundException) {
                logger.error(exc) { "Could not get app version" }
                "000000"
            }
            return version.toString()
        }

        /**
         * Removing the old key and writing both new keys through one editor applies them together.
         * Setting opened and closed to the same time marks the card as already shown and
         * dismissed.
         */
        private fun migrateSetting(
            context: Context,
            preferences: SharedPreferences,
            time: Timestamp.AbsoluteTime,
            oldName: String,
            card: OnboardingCard
        ) {
            logger.debug { "Migrate $oldName to $card at $time" }
            val editor = preferences.edit().remove(oldName)
            editor
                .putLong(getCardOpenedSettingName(context, card), time.toMilliseconds)
                .putLong(getCardClosedSettingName(context, card), time.toMilliseconds)
                .apply()
        }

        // Moves legacy onboarding flags to per-card opened/closed timestamps.
        fun migrate(onboardingCardUtils: OnboardingCardUtils,
                    remoteConfigComponent: Observable<RemoteConfig>,
                    settings: Settings, context: Context, analytics: Analytics) {

            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            // One instant is shared by every migrated entry, so all converted cards carry
            // identical timestamps.
            val time = Timestamp.AbsoluteTime.now()

            // Only flags set to true are migrated; a missing or false flag is left alone. Both
            // location flags target the same LocationCard keys, so when both are set the second
            // write stores the same time again.
            if (preferences.getBoolean("fi.hs.android.onboarding.USER_HAS_ACCEPTED_LOCATION_CARD", false)) {
                migrateSetting(context, preferences, time, "fi.hs.android.onboarding.USER_HAS_ACCEPTED_LOCATION_CARD",
                    LocationCard(onboardingCardUtils, remoteConfigComponent, settings))
            }
            if (preferences.getBoolean("fi.hs.android.onboarding.USER_HAS_CLOSED_LOCATION_CARD", false)) {
                migrateSetting(context, preferences, time, "fi.hs.android.onboarding.USER_HAS_CLOSED_LOCATION_CARD",
                    LocationCard(onboardingCardUtils, remoteConfigComponent, settings))
            }
            if (preferences.getBoolean("fi.hs.android.onboarding.USER_HAS_CLOSED_NOTIFICATION_CARD", false)) {
                migrateSetting(context, preferences, time, "fi.hs.android.onboarding.USER_HAS_CLOSED_NOTIFICATION_CARD",
                    NotificationsCard(analytics, onboardingCardUtils, remoteConfigComponent))
            }
            // This flag moves to Settings rather than to card keys; like the others it is removed,
            // so a second run of migrate finds nothing to convert.
            if (preferences.getBoolean("notificationsonboardingdone", false)) {
                preferences.edit().remove("notificationsonboardingdone").apply()
                settings.notificationsOnboardingTimestamp = time
            }
        }

    }

}
