/*
 * Builds the low-key notification shown while the download service runs in the foreground. On API
 * 26 and later it first registers a low-importance channel with lights and vibration off. It then
 * builds a public, minimum-priority, service-category notification on that channel.
 */
package fi.hs.android.lanecontentservice

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationCompat

import com.fenravo.android.colorFromAttr
import com.fenravo.android.extensions.notificationManager

class LcForegroundNotification(
    private val context: Context
) {

    /**
     * The channel is created on every build. Re-creating a channel with an existing id does not
     * reset importance or other user-set options, so repeat calls are harmless.
     */
    fun build() = context.let {

        // Notification channels exist from SDK 26 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            with(NotificationChannel(NOTIFICATION_CHANNEL_ID, it.getString(R.string.notification_channel_background_downloads), NotificationManager.IMPORTANCE_LOW)) {
                enableLights(false)
                enableVibration(false)
                it.notificationManager.createNotificationChannel(this)
            }
        }

        with(NotificationCompat.Builder(it, NOTIFICATION_CHANNEL_ID)) {
            setContentTitle(it.getString(R.string.maggio_download_service_notification_backgound_downloads))
            setSmallIcon(R.drawable.notification_logo)
            setColor(it.colorFromAttr(R.attr.snap_color_brand_1))
            // Priority matters only below API 26. From 26 on, the channel importance governs.
            setPriority(NotificationCompat.PRIORITY_MIN)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setCategory(Notification.CATEGORY_SERVICE)
            setAutoCancel(false)
            build()
        }
    }

    companion object {

        /**
         * A fixed id, so every build and every channel registration target the same channel.
         */
        private const val NOTIFICATION_CHANNEL_ID = "LcForegroundNotification.NOTIFICATION_CHANNEL_ID"
    }
}
