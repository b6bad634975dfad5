/*
 * Routes each incoming SPNS message to a concrete builder chosen from its extraData, then forwards
 * each PushNotificationBuilder call to that builder. The companion holds the app services those
 * builders need. init must run before any message is handled, or reading a lateinit property
 * throws. The choice is made again on every call, so the channel, group, id and notification for
 * one message each come from a fresh builder or the shared no-op builder.
 */
package fi.hs.android.notifications.spns

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import com.fenravo.android.extensions.notificationManager
import com.zallavex.spns.client.android.NoPushNotificationBuilder
import com.zallavex.spns.client.android.PushNotificationBuilder
import com.zallavex.spns.client.android.SPNSMessage
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.db.ArticleDatabase
import fi.hs.android.common.api.notifications.NotificationTracker
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.laneContentService.LaneContentService
import info.ljungqvist.yaol.Observable
import mu.KotlinLogging

/**
 * Create notifications with builders that depend on message data.
 *
 * See init method for the external requirements.
 */
class DelegatingPushNotificationBuilder : PushNotificationBuilder {

  companion object {
    /**
     * Stores all dependencies at once. Calling it again replaces them for builders created
     * afterwards.
     */
    fun init(
      analytics: Analytics,
      componentProvider: ComponentProvider,
      db: ArticleDatabase,
      laneContentService: LaneContentService,
      notificationTracker: NotificationTracker,
      remoteConfigComponent: Observable<RemoteConfig>
    ) {
      this.analytics = analytics
      this.componentProvider = componentProvider
      this.db = db
      this.laneContentService = laneContentService
      this.notificationTracker = notificationTracker
      this.remoteConfigComponent = remoteConfigComponent
    }

    lateinit var analytics: Analytics
    lateinit var componentProvider: ComponentProvider
    lateinit var db: ArticleDatabase
    lateinit var laneContentService: LaneContentService
    lateinit var notificationTracker: NotificationTracker
    lateinit var remoteConfigComponent: Observable<RemoteConfig>
  }

  override fun buildNotificationChannel(
    context: Context,
    message: SPNSMessage,
    manager: NotificationManager
  ): NotificationChannel? {
    return notificationBuilder(message).buildNotificationChannel(context, message, manager)
  }

  override fun getNextId(message: SPNSMessage): Int {
    return notificationBuilder(message).getNextId(message)
  }

  override fun buildNotificationChannelGroup(
    context: Context,
    message: SPNSMessage,
    manager: NotificationManager
  ): NotificationChannelGroup? {
    return notificationBuilder(message).buildNotificationChannelGroup(context, message, manager)
  }

  /**
   * Article notifications are registered with the tracker under the same id the builder will use,
   * before the notification is built. Other kinds are not tracked.
   */
  override fun buildNotification(context: Context, message: SPNSMessage): Notification? {
    val notificationBuilder = notificationBuilder(message)

    if (notificationBuilder is ArticleNotificationBuilder) {
      notificationTracker.addNotification(
        context.notificationManager,
        notificationBuilder.getNextId(message)
      )
    }

    return notificationBuilder.buildNotification(context, message)
  }

  /**
   * Decision order: tag "Maggio" gives the download builder, and tag "view" needs a non-empty
   * viewName. Any other tag, or no tag, needs a non-empty articleId. Because of takeIf, empty
   * strings count as missing. Example: tag "view" with viewName "" falls through to the no-op
   * builder, as does a message with no tag and no articleId.
   */
  fun notificationBuilder(message: SPNSMessage): PushNotificationBuilder {
    logger.debug { "Handle push: $message" }
    logger.debug { " --- alertMessage: ${message.alertMessage}" }
    logger.debug { " --- requestId: ${message.requestId}" }
    logger.debug { " --- extraData: ${message.extraData}" }
    logger.debug { " --- toDataUri: ${message.toDataUri()}" }

    // A non-String value under "tag" makes this cast throw ClassCastException.
    val tag = message.extraData["tag"] as String?
    return if (tag == "Maggio") {
      DownloadMaggioNotificationBuilder(laneContentService, analytics)
    } else if (tag == "view") {
      val viewName = (message.extraData["viewName"] as String?)?.takeIf { it.isNotEmpty() }
      if (viewName != null) {
        ViewNotificationBuilder(componentProvider, viewName)
      } else {
        noPushNotificationBuilder
      }
    } else {
      val articleId = (message.extraData["articleId"] as String?)?.takeIf { it.isNotEmpty() }
      if (articleId != null) {
        // The square image falls back to the regular image when absent, so the last two builder
        // arguments can carry the same value.
        val articleSection = message.extraData["section"] as String?
        val articleImage = message.extraData["image"] as String?
        val articleSquareImage = message.extraData["squareImage"] as String?

        ArticleNotificationBuilder(
          db, componentProvider, remoteConfigComponent,
          articleId, articleSection, articleImage,
          articleSquareImage ?: message.extraData["image"] as String?
        )
      } else {
        noPushNotificationBuilder
      }
    }
  }
}

/**
 * Uses the requestId converted with toInt when present. Otherwise it uses the identity hash of
 * this message object, which stays the same for repeated calls on that instance.
 */
val SPNSMessage.nextId: Int
  get() = requestId?.toInt() ?: System.identityHashCode(this)

// Otherwise we would create a new NoPushNotificationBuilder for each call.
private val noPushNotificationBuilder = NoPushNotificationBuilder()

private val logger = KotlinLogging.logger { }
