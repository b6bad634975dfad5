/*
 * Creates the low-importance audiobook player notification channel on API 26 and later, unless a
 * channel with that id already exists. It also returns that id from string resources, so
 * notifications and the channel use the same one.
 */
package fi.selbenix.booklibraryui

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import fi.selbenix.common.Log

object NotificationUtils {
    @TargetApi(Build.VERSION_CODES.O)
    fun configureNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationChannelId = audiobookPlayerNotificationChannelId(context)

        // A failing lookup is logged and treated as absent, so creating the channel is still
        // attempted.
        val existingChannel = try {
            notificationManager.getNotificationChannel(notificationChannelId)
        } catch (t: Throwable) {
            Log.warn(t)
            null
        }
        // An existing channel is left untouched, so its name and importance are not reapplied.
        if (existingChannel != null) {
            return
        }

        val channel = NotificationChannel(
            notificationChannelId,
            context.getString(R.string.audiobooksNotificationChannel),
            NotificationManager.IMPORTANCE_LOW
        )
        notificationManager.createNotificationChannel(channel)
        notificationManager.getNotificationChannel(notificationChannelId)
    }

    fun audiobookPlayerNotificationChannelId(context: Context): String {
        return context.getString(R.string.audiobooks_notification_channel_id)
    }
}
