/*
 * Contract for tracking notifications posted through a NotificationManager and cancelling them by
 * id.
 */
package fi.hs.android.common.api.notifications

import android.app.NotificationManager

interface NotificationTracker {
    fun addNotification(notificationManager: NotificationManager, notificationId: Int)
    fun cancelNotification(notificationManager: NotificationManager, notificationId: Int)
}
