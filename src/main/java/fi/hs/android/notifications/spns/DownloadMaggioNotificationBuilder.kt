/*
 * Handles "Maggio" push messages as a background trigger instead of a visible notification. It
 * reports receipt to analytics and starts a push download through LaneContentService when a
 * maggioId is present. buildNotification returns null in every case.
 */
package fi.hs.android.notifications.spns

import android.app.Notification
import android.content.Context
import com.zallavex.spns.client.android.NoPushNotificationBuilder
import com.zallavex.spns.client.android.SPNSMessage
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.laneContentService.LaneContentService
import mu.KotlinLogging
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DownloadMaggioNotificationBuilder(
  private val laneContentService: LaneContentService,
  private val analytics: Analytics,
) : NoPushNotificationBuilder() {

  override fun buildNotification(context: Context, message: SPNSMessage): Notification? {
    val extraData = message.extraData
    val maggioId = extraData["maggioId"]
    logger.debug { "${message.alertMessage} MaggioID:$maggioId" }

    // Receipt is reported even when maggioId is missing, with "[NULL]" as the label.
    analytics.sendEvent("auto-download", "message-received", maggioId ?: "[NULL]")
    // track timestamp as well
    analytics.sendEvent("auto-download", "message-received-time", DATE_FORMAT.format(Date()))

    if (maggioId != null) {
      logger.debug { "Starting maggio download" }
      try {
        // Only the exact string "true" counts. Anything else, including a missing value, passes
        // true as the negated third argument.
        val downloadImmediately = (extraData["downloadImmediately"] as String?) == "true"
        laneContentService.startPushDownload(context, maggioId, !downloadImmediately)
        logger.debug { "Maggio notification sent" }
      } catch (e: Exception) {
        analytics.sendEvent("auto-download", "fail", "could not start")
        logger.error(e) { "failed to start maggio download" }
      }
    }

    return null
  }

  companion object
}

// ISO 8601 standard
val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX", Locale.US)

private val logger = KotlinLogging.logger { }
