/*
 * Builds and posts the media-style notification shown while casting, and chooses its buttons from
 * the numeric notification state in NotificationMetadata. The constructor registers a notification
 * channel on Android O and later. Every build goes through buildNotification:
 * initNotificationBuilder sets the title, subtext and intents, the subtext is then replaced for
 * ads or known progress, and initNotificationControls adds the actions for the state and sets
 * which of them the compact view shows. Every post uses the one fixed ID that
 * getGoogleCastServiceNotificationId also returns, so each new post replaces the previous one.
 */
package fi.hs.android.video

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle

import com.fenravo.android.getColorCompat
import com.fenravo.android.extensions.notificationManager

import fi.pridarel.core.gatling.data.MediaConfiguration
import fi.pridarel.googlecast.casting.GoogleCastManager
import fi.pridarel.googlecast.mediasession.NativeMediaManager
import fi.pridarel.googlecast.service.NotificationMetadata
import fi.pridarel.googlecast.service.PlaybackNotificationHelper
import fi.pridarel.player2.data.Ad
import fi.pridarel.player2.data.Progress

/**
 * Holds no mutable state of its own, so every notification is rebuilt entirely from the metadata
 * passed in.
 */
internal class NotificationHelper(
        private val googleCastManager: GoogleCastManager,
        private val context: Context,
        private val nativeMediaManager: NativeMediaManager

) : PlaybackNotificationHelper {

    init {
        // Channels exist only from API 26, and older versions ignore the builder's channel ID;
        // registering an ID that already exists re-registers that channel rather than adding a
        // second one, so each new instance shares it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // All notifications require a channel to belong to
            val channel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                "Casting",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "Example Daily cast"
            }
            // Register the channel with the system
            val notificationManager =
                context.notificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Limited to this app's package, this launcher intent opens the app's launcher activity, and
     * CLEAR_TOP with SINGLE_TOP brings an existing instance forward instead of stacking a new one.
     */
    private val notificationIntent = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(context.packageName)
            .apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }

    /**
     * Matches the ID that updateNotification posts under, so a notification the caller shows with
     * this ID and later posts from this class replace one another.
     */
    override fun getGoogleCastServiceNotificationId(): Int = GOOGLE_CAST_SERVICE_NOTIFICATION_ID

    override fun displayNotification(isInForeground: Boolean, metadata: NotificationMetadata) {
        // state 0 shows the empty notification, states 1-3 a full one, any other state none
        val notification: Notification? = when (metadata.notificationState) {
            0 -> {
                getEmptyNotification()

            }
            1, 2, 3 -> {
                buildNotification(metadata, notificationIntent)
            }
            else -> null

        }

        // For an unknown state the result is null, so nothing is posted and any notification
        // already shown stays as it was.
        notification?.let {
            updateNotification(it)
        }
    }

    /**
     * A placeholder with state 0, zero progress and the no-ad instance: state 0 routes to
     * initEmptyControls, so it carries only the close action, and max 0 keeps the progress subtext
     * from being set.
     */
    override fun getEmptyNotification(): Notification {
        return buildNotification(NotificationMetadata(
                0,
                null,
                MediaConfiguration.NOT_FOUND,
                Progress(0L, 0L, false),
                Ad.getNoAdInstance()
        ), notificationIntent)
    }

    /**
     * Decoded from resources on every call; nothing is cached.
     */
    override fun getNotificationFallbackImage(): Bitmap {
        return BitmapFactory.decodeResource(context.resources, R.drawable.ic_back_action)
    }

    private fun updateNotification(notification: Notification) {
        val notificationManager =
            context.notificationManager
        // Posting with a fixed ID replaces the current notification, and setOnlyAlertOnce in the
        // builder keeps these repeated updates from alerting again.
        notificationManager.notify(GOOGLE_CAST_SERVICE_NOTIFICATION_ID, notification)

    }

    private fun buildNotification(metadata: NotificationMetadata,
                                  mainActivityIntent: Intent): Notification {
        // With request code 0 and FLAG_UPDATE_CURRENT, every build reuses one activity
        // PendingIntent; FLAG_IMMUTABLE gives the explicit mutability that apps targeting Android
        // 12 and later must declare.
        val contentPendingIntent: PendingIntent = PendingIntent.getActivity(context, 0, mainActivityIntent, FLAG_IMMUTABLE or FLAG_UPDATE_CURRENT)
        // Uses the same request code and action as getBroadcastPendingIntent with the close
        // action, so the delete intent, the style's cancel button and the close action all resolve
        // to one PendingIntent.
        val closeActionPendingIntent = PendingIntent.getBroadcast(context, 100,
                Intent(CLOSE_FROM_NOTIFICATION_ACTION), FLAG_IMMUTABLE or FLAG_UPDATE_CURRENT)
        val notificationStyle = initNotificationStyle(closeActionPendingIntent, nativeMediaManager)

        // Each branch yields the builder, because setSubText returns it and the last branch
        // returns this, so the chain can continue into the controls.
        return initNotificationBuilder(googleCastManager, context, metadata, contentPendingIntent, closeActionPendingIntent, notificationStyle).run {
            // The ad text takes priority over progress; progress shows only when max is positive,
            // for example "current / max" with both values passed through Ad.format, while max 0
            // keeps the subtext set in initNotificationBuilder.
            if (metadata.ad.isValid()) {
                // during an ad the sub text shows the ad text instead of the position
                setSubText(Ad.adTextSimple(context.resources, metadata.ad))
            } else if (metadata.progress.max > 0) {
                setSubText("${Ad.format(metadata.progress.current)} / ${Ad.format(metadata.progress.max)}")
            } else {
                this
            }
        }.run {
            // Actions are added only here, after the subtext, so their order, which the
            // compact-view indices refer to, is fixed in one place.
            initNotificationControls(
                    builder = this,
                    context = context,
                    data = metadata,
                    style = notificationStyle
            )
        }.build()
    }

    /**
     * Seek buttons need a known duration outside an ad: a playing ad, a live stream or max 0 each
     * gives false.
     */
    private fun getShowSeekControls(metadata: NotificationMetadata): Boolean {
        return !metadata.ad.isValid() && !metadata.progress.live && metadata.progress.max > 0
    }


    /**
     * Passing the media session token makes this notification that session's media notification.
     */
    private fun initNotificationStyle(closeListener: PendingIntent, nativeMediaManager: NativeMediaManager): MediaStyle {
        return MediaStyle()
                .setMediaSession(nativeMediaManager.mediaSession.sessionToken)
                .setCancelButtonIntent(closeListener)
                .setShowCancelButton(true)
    }

    /**
     * State 3 gets play and close, states 1 and 2 get pause and close with optional seek buttons,
     * and state 0 gets only close; any other state leaves the builder without actions.
     */
    private fun initNotificationControls(builder: NotificationCompat.Builder, context: Context, data: NotificationMetadata, style: MediaStyle) : NotificationCompat.Builder =
            when (data.notificationState) {
                0 -> initEmptyControls(builder, context, style)
                3 -> initPausedControls(builder, context, style)
                1, 2 -> initPlayingControls(builder, context, style, getShowSeekControls(data))
                else -> builder
            }

    /**
     * Compact-view indices point into the order of the actions added below: with seek controls the
     * order is rewind 0, pause 1, fast forward 2, close 3, and the first three are shown; without
     * them it is pause 0, close 1, and only pause is shown.
     */
    private fun initPlayingControls(builder: NotificationCompat.Builder, context: Context, style: MediaStyle, showSeekControls: Boolean): NotificationCompat.Builder {
        if (showSeekControls) {
            style.setShowActionsInCompactView(0, 1, 2)
        } else {
            style.setShowActionsInCompactView(0)
        }

        // The pattern (if (showSeekControls) null else this) ?: addAction adds the action only
        // when showSeekControls is true, because null falls through to addAction, while otherwise
        // the builder passes on unchanged.
        return builder.run {
            (if (showSeekControls) null else this)
                    ?: addAction(R.drawable.media_rw_button, "rewind", getBroadcastPendingIntent(context, REW_FROM_NOTIFICATION_ACTION))
        }.addAction(R.drawable.media_pause_button, "pause", getBroadcastPendingIntent(context, PAUSE_FROM_NOTIFICATION_ACTION)
        ).run {
            (if (showSeekControls) null else this)
                    ?: addAction(R.drawable.media_ff_button, "fast forward", getBroadcastPendingIntent(context, FF_FROM_NOTIFICATION_ACTION))
        }.addAction(R.drawable.media_close_button, "close", getBroadcastPendingIntent(context, CLOSE_FROM_NOTIFICATION_ACTION)
        )
    }

    private fun initPausedControls(builder: NotificationCompat.Builder, context: Context, style: MediaStyle): NotificationCompat.Builder {
        // Play is index 0 and close is index 1, so the compact view shows both.
        style.setShowActionsInCompactView(0, 1)

        return builder.addAction(R.drawable.media_play_button, "play", getBroadcastPendingIntent(context, PLAY_FROM_NOTIFICATION_ACTION)
        ).addAction(R.drawable.media_close_button, "close", getBroadcastPendingIntent(context, CLOSE_FROM_NOTIFICATION_ACTION)
        )
    }

    private fun initEmptyControls(builder: NotificationCompat.Builder, context: Context, style: MediaStyle): NotificationCompat.Builder {
        // Close is the only action, at index 0.
        style.setShowActionsInCompactView(0)

        return builder.addAction(R.drawable.media_close_button, "close", getBroadcastPendingIntent(context, CLOSE_FROM_NOTIFICATION_ACTION))
    }

    private fun getBroadcastPendingIntent(context: Context, action: String): PendingIntent {
        // Every broadcast PendingIntent shares request code 100, but they stay distinct because
        // their intents differ by action; FLAG_UPDATE_CURRENT reuses an existing match instead of
        // creating another.
        return PendingIntent.getBroadcast(context, 100, Intent(action), FLAG_IMMUTABLE or FLAG_UPDATE_CURRENT)
    }

    private fun initNotificationBuilder(googleCastManager: GoogleCastManager, context: Context, data: NotificationMetadata, launchAppIntent: PendingIntent, closeIntent: PendingIntent, style: MediaStyle) : NotificationCompat.Builder {
        // The subtext set here is only a default, which buildNotification may replace.
        return NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_logo)
                .setColor(context.getColorCompat(R.color.white))
                .setContentTitle(contentTitleForNotification(googleCastManager, context, data))
                .setSubText(contentTextForNotification(context, data))
                .setContentIntent(launchAppIntent)
                .setDeleteIntent(closeIntent)
                .setShowWhen(false)
                .setStyle(style)
                .setOnlyAlertOnce(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
    }

    /**
     * Content that isn't valid gets a "connected to" title formatted with the cast session's name
     * instead of a program name.
     */
    private fun contentTitleForNotification(googleCastManager: GoogleCastManager, context: Context, data: NotificationMetadata): CharSequence? =
            if (data.mediaConfiguration.isValidContent) {
                data.mediaConfiguration.programName
            } else {
                context.resources.getString(R.string.chromecast_connected_to, googleCastManager.getSessionName())
            }

    /**
     * Valid content gets no default subtext; otherwise a short not-playing message is shown.
     */
    private fun contentTextForNotification(context: Context, data: NotificationMetadata): CharSequence =
            if (data.mediaConfiguration.isValidContent) {
                ""
            } else {
                context.resources.getText(R.string.error_not_playing_chromecast_short_1)
            }

    companion object {
        private const val NOTIFICATION_CHANNEL_ID = "fi_hs_android_chromecast_notification_channel_id"
        /**
         * Shared by getGoogleCastServiceNotificationId and updateNotification, so both refer to
         * the same notification slot.
         */
        private const val GOOGLE_CAST_SERVICE_NOTIFICATION_ID = 13452346
        /**
         * Each action string below names one button's broadcast, and it is also what keeps the
         * PendingIntents apart, since they share request code 100.
         */
        private const val CLOSE_FROM_NOTIFICATION_ACTION = "com.sanomaentertainment.supla.player.action.CLOSE_FROM_NOTIFICATION"
        private const val REW_FROM_NOTIFICATION_ACTION = "com.sanomaentertainment.supla.player.action.REW_FROM_NOTIFICATION"
        private const val PAUSE_FROM_NOTIFICATION_ACTION = "com.sanomaentertainment.supla.player.action.PAUSE_FROM_NOTIFICATION"
        private const val FF_FROM_NOTIFICATION_ACTION = "com.sanomaentertainment.supla.player.action.FF_FROM_NOTIFICATION"
        private const val PLAY_FROM_NOTIFICATION_ACTION = "com.sanomaentertainment.supla.player.action.PLAY_FROM_NOTIFICATION"
    }


}
