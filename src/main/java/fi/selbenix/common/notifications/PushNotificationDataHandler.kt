package fi.selbenix.common.notifications

import android.app.Activity

/**
 * Shows a received push notification from its data.
 */
interface PushNotificationDataHandler {
    fun handleNotification(
        data: Map<String, String>,
        notificationChannelResourceId: Int,
        smallIconResourceId: Int,
        activityClass: Class<out Activity>,
        notificationPriority: Int
    )
}
