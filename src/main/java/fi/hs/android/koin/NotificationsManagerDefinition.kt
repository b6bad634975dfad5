/*
 * Builds the notification settings entries, each from a title, subtitle, string key and icon, and
 * creates the NotificationsManager from them through notificationsManager. The list keeps the
 * order written here, with the sound entry first when present.
 */
package fi.hs.android.koin

import android.os.Build
import fi.hs.android.common.NotificationItem
import fi.hs.android.common.NotificationsManager
import fi.hs.android.notifications.notificationsManager
import fi.hs.android.notificationsettings.NotificationsHelper
import fi.hs.android.notificationsettings.R
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NotificationsManagerDefinition : Function2<Scope, ParametersHolder, NotificationsManager> {
    /**
     * The parameters holder is not read; every input comes from resources, the SDK level or the
     * scope.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): NotificationsManager {
        // The sound settings item exists only where notification channels are supported
        val notificationItems: List<NotificationItem> = listOfNotNull(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Only this entry uses the sound icon; the other entries share the general
                // notification settings icon.
                NotificationsHelper.notificationItem(
                    R.string.notification_settings_item_0_title,
                    R.string.notification_settings_item_0_subtitle,
                    "NotificationChannelSound",
                    R.drawable.notification_settings_sound_icon,
                )
            } else {
                // listOfNotNull drops this null, so on API levels below 26 the list holds six
                // items instead of seven.
                null
            },
            NotificationsHelper.notificationItem(
                R.string.notification_settings_item_1_title,
                R.string.notification_settings_item_1_subtitle,
                "SuperBreaking",
                R.drawable.notification_settings_icon,
            ),
            NotificationsHelper.notificationItem(
                R.string.notification_settings_item_2_title,
                R.string.notification_settings_item_2_subtitle,
                "Breaking",
                R.drawable.notification_settings_icon,
            ),
            NotificationsHelper.notificationItem(
                R.string.notification_settings_item_3_title,
                R.string.notification_settings_item_3_subtitle,
                "Dailynews",
                R.drawable.notification_settings_icon,
            ),
            NotificationsHelper.notificationItem(
                R.string.notification_settings_item_4_title,
                R.string.notification_settings_item_4_subtitle,
                "City",
                R.drawable.notification_settings_icon,
            ),
            NotificationsHelper.notificationItem(
                R.string.notification_settings_item_5_title,
                R.string.notification_settings_item_5_subtitle,
                "Lifestyle",
                R.drawable.notification_settings_icon,
            ),
            NotificationsHelper.notificationItem(
                R.string.notification_settings_item_6_title,
                R.string.notification_settings_item_6_subtitle,
                "Columns",
                R.drawable.notification_settings_icon,
            ),
        )

        // The set repeats two of the keys above, SuperBreaking and Breaking, as separate string
        // literals, so a renamed key has to be changed in both places to keep them matching.
        return notificationsManager(
            scope,
            notificationItems,
            setOf("SuperBreaking", "Breaking")
        )
    }
}
