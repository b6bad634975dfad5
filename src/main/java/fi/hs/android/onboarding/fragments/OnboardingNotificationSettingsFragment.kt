package fi.hs.android.onboarding.fragments

import android.content.Context
import android.os.Build
import com.fenravo.android.extensions.notificationManager
import com.fenravo.android.isNotNull
import fi.hs.android.common.NotificationsManager
import fi.hs.android.notificationsettings.AbstractOnboardingNotificationSettingsFragment
import org.koin.android.ext.android.inject

class OnboardingNotificationSettingsFragment : AbstractOnboardingNotificationSettingsFragment() {

    val realNotificationsManager: NotificationsManager by inject()
    private val applicationContext: Context by inject()

    override val notificationsManager: InternalNotificationsManager =
        InternalNotificationsManager(applicationContext, realNotificationsManager)

    /**
     * In practice, we don't want the onboarding sequence to write preferences to the standard NotificationsManager.
     * That's why we implement an interim class that we give to AbstractOnboardingNotificationSettingsFragment, which it
     * doesn't know about.  See how the parent fragment reads userTags from here, to ensure we do not write settings until
     * completion.
     */
    class InternalNotificationsManager(
        applicationContext: Context,
        realNotificationsManager: NotificationsManager
    ) : NotificationsManager {
        // Staged tags start as the real manager's onboarding tags, plus "NotificationChannelSound"
        // only on API 26+ when the channel lookup returns a channel. Older versions have no
        // channels, so they never get that tag.
        var userTags: Set<String> = realNotificationsManager.onboardingTags + setOfNotNull(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                applicationContext.notificationManager
                    .getNotificationChannel("NotificationsBuilder.HS_NEWS_NOTIFICATION_CHANNEL_ID").isNotNull()
            ) {
                "NotificationChannelSound"
            } else {
                null
            }
        )
            private set

        // Reads the staged set, so the settings screen shows pending choices rather than saved
        // ones.
        override fun isEnabled(key: String?) = userTags.contains(key)

        override val allTags = realNotificationsManager.allTags
        override val onboardingTags = userTags

        // These do nothing, so no choice reaches the real manager until the onboarding step passes
        // the staged tags on.
        override fun appStart() {}
        override fun update() {}
        override fun update(userTags: Set<String>) {
            this.userTags = userTags
        }
    }
}
