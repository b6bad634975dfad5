/*
 * Registers the low-importance audiobook notification channel, only on Android O and later. Its id
 * comes from a string resource, which notificationChannelId also exposes so the same id is used
 * everywhere. Earlier versions return immediately because they have no channels.
 */
package fi.selbenix.audiobooks

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

object NotificationUtils {
    fun configureNotificationChannel(context: Context) {
        // Notification channel is required for Android Oreo+
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val channel = NotificationChannel(
            notificationChannelId(context),
            context.getString(R.string.audiobooksNotificationChannel),
            NotificationManager.IMPORTANCE_LOW
        )
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
    }

    fun notificationChannelId(context: Context): String {
        return context.getString(R.string.audiobooks_notification_channel_id)
            ?: throw IllegalStateException("channel id resource not found")
    }
}
