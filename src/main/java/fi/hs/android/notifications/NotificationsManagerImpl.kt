/*
 * Keeps the SPNS push registration's tag set in line with the user's choices and the facsimile
 * auto-download setting, and reports tag changes to analytics. The SPNS client is built once at
 * construction, and only when the enabled_spns resource flag is true; without it, update, appStart
 * and isEnabled do nothing or return false. Both public update calls lead into the private
 * SPNS.update extension. It compares the desired tags with the registered ones and commits the
 * difference in one registration edit.
 */
package fi.hs.android.notifications

import android.content.Context
import com.fenravo.android.throwIfDebug
import com.zallavex.spns.client.android.SPNS
import com.zallavex.spns.client.android.SPNSConfiguration
import com.zallavex.spns.client.android.SPNSConfigurationException
import fi.hs.android.common.NotificationItem
import fi.hs.android.common.NotificationsManager
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.providers.DialogProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.notificationsettings.NotificationsHelper
import info.ljungqvist.yaol.Subscription
import mu.KotlinLogging
import org.koin.core.scope.Scope

private val logger = KotlinLogging.logger {}

fun notificationsManager(scope: Scope, allTags: List<NotificationItem>, onboardingTags: Set<String>): NotificationsManager = object : NotificationsManager {

    private val analytics: Analytics by scope.inject()
    private val context: Context by scope.inject()
    private val settings: Settings by scope.inject()
    private val safe: Safe by scope.inject()
    private val dialogProvider: DialogProvider by scope.inject()
    private val pushNotificationBuilderClassHolder by scope.inject<PushNotificationBuilderClassHolder>()

    private val spns: SPNS?

    override val allTags: List<NotificationItem> = allTags
    override val onboardingTags: Set<String> = onboardingTags

    /** Handle for observing/unobserving. */
    private val subscriptions = mutableListOf<Subscription>()

    init {
        // A change of facsimile mode re-runs update() so the facsimile tag is added or dropped.
        subscriptions += settings
                .facsimileAutoDownloadObservable
                .onChange { this.update() }

        // Re-applies the tags when the profile's subscribed-features value changes.
        subscriptions += safe
                .userProfileObservable
                .map { it?.subscribedFeatures }
                .onChange { this.update() }

        // spns can also end up null when spnsInstance catches a configuration error.
        spns = if (context.resources.getBoolean(R.bool.enabled_spns)) {
            spnsInstance(settings.isPushNotificationsTestModeEnabled)
        } else {
            null
        }
    }

    // transfer carries the push test-mode setting; it picks the test or production secret and the
    // isDebug value, while the sender id is shared.
    private fun spnsInstance(transfer: Boolean): SPNS? {
        val spnsConfig = SPNSConfiguration()

        spnsConfig.fcmSender = context.resources.getString(R.string.notifications_spns_gcm_sender)

        if (transfer) {
            spnsConfig.spnsSecret = context.resources.getString(R.string.notifications_spns_gcm_secret_test)
            spnsConfig.isDebug = false
        } else {
            spnsConfig.spnsSecret = context.resources.getString(R.string.notifications_spns_gcm_secret)
            spnsConfig.isDebug = true
        }

        return try {
            SPNS.getInstance(context.applicationContext, spnsConfig)
        } catch (e: SPNSConfigurationException) {
            logger.error(e) { "Could not configure SPNS" }
            throwIfDebug(e) { null }
        }
    }

    // Re-commits the currently registered tags, so in effect only the facsimile tag rule can
    // change anything here.
    override fun update() {

        spns?.update(spns.tags)

    }

    // Makes userTags the registered set, adjusted only for the facsimile tag.
    override fun update(userTags: Set<String>) {

        spns?.update(userTags)
    }

    // False when SPNS is off or has no tag set.
    override fun isEnabled(key: String?): Boolean = spns?.tags?.contains(key) ?: false

    private fun SPNS.update(userTags: Set<String>) {

        // If facsimile auto-download is enabled, the newspaper tag must be enabled.
        val shouldEnableFacsimiles = settings.facsimileAutoDownload != Settings.FacsimileAutoDownloadMode.DISABLED
        // Example: userTags {A} gives {A, Maggio} when the mode is not DISABLED, and {A} when it
        // is.
        val tags = if (shouldEnableFacsimiles) {
            userTags + "Maggio"
        } else {
            userTags - "Maggio"
        }

        logger.debug { "Enabled SPNS tags: $tags" }

        // Do tag update.
        var registrationEditor = editRegistration()

        // The builder class is set again on every update, before the edit is committed.
        notificationBuilder = pushNotificationBuilderClassHolder.get

        // Push is enabled on every update, even when no tags differ.
        registrationEditor = registrationEditor.enablePush()

        val enabledTags = this.tags

        var toggleNotificationSound = false

        // Example: registered {A, NotificationChannelSound} and desired {A, B}: this loop removes
        // the sound tag and turns the sound channels off before the commit, and the next loop adds
        // B.
        enabledTags
                .filter { it !in tags }
                .forEach {
                    if (it == "NotificationChannelSound") {
                        NotificationsHelper.updateNotificationSoundChannels(false,
                                context, dialogProvider)
                    }
                    registrationEditor = registrationEditor.removeTag(it)
                    sendAnalytics(it, false)
                }

        tags
                .filter { it !in enabledTags }
                .forEach {
                    if (it == "NotificationChannelSound") {
                        // Turning the sound channels on waits until after the commit.
                        toggleNotificationSound = true
                    }
                    registrationEditor = registrationEditor.addTag(it)
                    sendAnalytics(it, true)
                }

        // All removals and additions are applied together here.
        registrationEditor.commit()

        if (toggleNotificationSound) {
            NotificationsHelper.updateNotificationSoundChannels(true,
                    context, dialogProvider)
        }
    }

    override fun appStart() {
        spns?.ping()
    }

    private fun sendAnalytics(category: String, enabled: Boolean) {

        // The newspaper tag is not reported.
        if (category != "Maggio") {
            analytics.sendEvent(
                    "notification-settings",
                    if (enabled) "enable" else "disable",
                    category
            )
        }
    }
}
