/*
 * Supplies shared defaults for push notifications built from SPNS messages. Subclasses inherit
 * these BasicPushNotificationBuilder overrides and replace only what they need. Most values are
 * fixed, such as category, icon, importance, priority, visibility, sound and vibration. The id,
 * text and channel come from the message or from what the device already has registered. The two
 * PendingIntent helpers let subclasses wrap activity and service intents.
 */
package fi.hs.android.notifications.spns

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import com.fenravo.android.colorFromAttr
import com.fenravo.android.isNotNull
import com.fenravo.android.extensions.notificationManager
import com.zallavex.spns.client.android.BasicPushNotificationBuilder
import com.zallavex.spns.client.android.SPNSMessage
import fi.hs.android.notifications.R

/**
 * Class to provide the default for various notification parameters to the subclasses.
 */
abstract class DefaultNotificationBuilder : BasicPushNotificationBuilder() {
  /**
   * Goes through the nextId extension, so the id follows the message's requestId when it has one.
   */
  override fun getNextId(message: SPNSMessage): Int {
    return message.nextId
  }

  /**
   * The silent channel is chosen only on API 26 or newer, and only if a channel with that id is
   * already registered. In every other case the regular news channel id is returned. Example: on
   * API 30 with no silent channel registered, the result is the regular id.
   */
  override fun getChannelId(context: Context, message: SPNSMessage): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
      && context.notificationManager.getNotificationChannel(
        "NotificationsBuilder.HS_NEWS_SILENT_NOTIFICATION_CHANNEL_ID"
      ).isNotNull()
    ) {
      "NotificationsBuilder.HS_NEWS_SILENT_NOTIFICATION_CHANNEL_ID"
    } else {
      "NotificationsBuilder.HS_NEWS_NOTIFICATION_CHANNEL_ID"
    }
  }

  override fun getCategory(context: Context, message: SPNSMessage): String {
    return Notification.CATEGORY_RECOMMENDATION
  }

  override fun getSmallIcon(context: Context, message: SPNSMessage): Int? {
    return R.drawable.notification_logo
  }

  override fun getColor(context: Context, message: SPNSMessage) = context.colorFromAttr(R.attr.snap_color_brand_1)

  override fun getText(context: Context, message: SPNSMessage): String? {
    return message.alertMessage
  }

  @TargetApi(24)
  override fun getNotificationImportance(context: Context, message: SPNSMessage): Int {
    return NotificationManager.IMPORTANCE_DEFAULT
  }

  override fun getVibrationPattern(context: Context, message: SPNSMessage): LongArray? {
    // The pattern waits 0 ms, then vibrates for 500 ms once.
    return longArrayOf(0, 500)
  }

  override fun isVibrationEnabled(context: Context, message: SPNSMessage): Boolean {
    return true
  }

  // Deprecated. Only needed for API < 26
  @Suppress("DEPRECATION")
  override fun getPriority(context: Context, message: SPNSMessage): Int? {
    return Notification.PRIORITY_DEFAULT
  }

  override fun getVisibility(context: Context, message: SPNSMessage): Int? {
    return Notification.VISIBILITY_PUBLIC
  }

  override fun getSound(context: Context, message: SPNSMessage): Uri {
    return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
  }

  override fun getChannelName(context: Context, message: SPNSMessage): String {
    return context.getString(R.string.notification_settings_channel_news)
  }

  /**
   * The request code is the current time in milliseconds truncated to Int, so calls in different
   * milliseconds get different codes and do not match an earlier PendingIntent for an equal
   * intent. FLAG_IMMUTABLE stops receivers from filling in the intent.
   */
  fun createPendingIntent(context: Context, intent: Intent): PendingIntent {
    return PendingIntent.getActivity(
        context, System.currentTimeMillis().toInt(), intent,
        PendingIntent.FLAG_IMMUTABLE
    )
  }

  /**
   * Uses the same request-code scheme as createPendingIntent, but targets a service instead of an
   * activity.
   */
  fun createPendingServiceIntent(context: Context, intent: Intent): PendingIntent {
    return PendingIntent.getService(
        context, System.currentTimeMillis().toInt(), intent,
        PendingIntent.FLAG_IMMUTABLE
    )
  }
}
