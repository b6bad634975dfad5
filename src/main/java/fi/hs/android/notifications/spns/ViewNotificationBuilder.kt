/*
 * Builds notifications that open a named view of the front activity and show the message's alert
 * text in expanded form, inheriting every other part from DefaultNotificationBuilder.
 */
package fi.hs.android.notifications.spns

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import com.zallavex.spns.client.android.SPNSMessage
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.notifications.R

class ViewNotificationBuilder(
    private val componentProvider: ComponentProvider,
    private val viewName: String,
) : DefaultNotificationBuilder() {

    /**
     * The tap target is the activity intent that componentProvider resolves for viewName, wrapped
     * by the inherited createPendingIntent.
     */
    override fun getContentIntent(context: Context, message: SPNSMessage): PendingIntent {
        val intent = componentProvider.createFrontActivityIntentByName(context, viewName)
        return createPendingIntent(context, intent)
    }

    /**
     * The expanded title is always the app name, whatever title the message holds.
     */
    override fun getStyle(context: Context, message: SPNSMessage): NotificationCompat.Style {
        return NotificationCompat.BigTextStyle()
            .setBigContentTitle(context.getString(R.string.app_name))
            .bigText(message.alertMessage)
    }
}
