/*
 * Turns push data into a system notification. The payload is parsed through
 * NotificationAlertDescription, and invalid payloads are dropped. The notification uses the
 * default sound, public visibility and auto-cancel, and adds big-text style when there is a body.
 * Tapping it opens activityClass in a fresh task with the item id and URL as extras. It is posted
 * under notificationIdentifier, so an equal identifier replaces the earlier notification.
 */
package fi.selbenix.common.notifications

import android.app.Activity
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import fi.selbenix.common.utils.AndroidVersionUtils

class NotificationAlertPresenter(private val context: Context) : PushNotificationDataHandler {
    override fun handleNotification(data: Map<String, String>, notificationChannelResourceId: Int, smallIconResourceId: Int, activityClass: Class<out Activity>, notificationPriority: Int) {
        // create has already logged the invalid payload, so this returns without posting anything.
        val notificationAlertDescription = NotificationAlertDescription.create(data)
                ?: return

        val channelId = context.getString(notificationChannelResourceId)

        val builder = NotificationCompat.Builder(context, channelId)
        builder.setSmallIcon(smallIconResourceId)
        // The title is null when the payload has only a body.
        builder.setContentTitle(notificationAlertDescription.title)
        builder.setPriority(notificationPriority)

        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

        if (notificationAlertDescription.body != null) {
            builder.setContentText(notificationAlertDescription.body)
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(notificationAlertDescription.body))
        }

        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        builder.setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
        builder.setAutoCancel(true)

        val intent = Intent(context, activityClass)
        // CLEAR_TASK together with NEW_TASK discards the activity's existing task before
        // launching.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        if (notificationAlertDescription.publisherItemId != null) {
            intent.putExtra(KEY_PUBLISHER_ITEM_ID, notificationAlertDescription.publisherItemId)
        }
        if (notificationAlertDescription.externalBrowserUrl != null) {
            intent.putExtra(KEY_EXTERNAL_BROWSER_URL, notificationAlertDescription.externalBrowserUrl)
        }

        // A different request code for each notification keeps their PendingIntents distinct.
        // Otherwise an equal intent could match an earlier PendingIntent and reuse its extras.
        val requestCode = System.currentTimeMillis().toInt()
        val pendingIntent = PendingIntent.getActivity(context, requestCode, intent, AndroidVersionUtils.immutableFlag())
        builder.setContentIntent(pendingIntent)

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(notificationAlertDescription.notificationIdentifier, builder.build())
    }

    companion object {
        /**
         * Intent extra keys under which the item id and external URL reach activityClass.
         */
        const val KEY_PUBLISHER_ITEM_ID = "publisher_item_id"
        const val KEY_EXTERNAL_BROWSER_URL = "external_browser_url"
    }
}
