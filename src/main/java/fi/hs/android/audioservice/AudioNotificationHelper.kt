/*
 * Builds the foreground media notification for the audio service from the mutable state held in
 * data. Callers change data's fields, and optionally mediaSession, then call createNotification.
 * That call renders a custom expanded RemoteViews layout and a MediaStyle notification with
 * compact actions, wiring every button to an AudioService intent through a fresh PendingIntent.
 * The notification channel is created in init, so it exists before the first notification is
 * built.
 */
package fi.hs.android.audioservice

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.support.v4.media.session.MediaSessionCompat
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import com.fenravo.android.ColorAttrOrRes
import com.fenravo.android.attrToColorAttrOrRes
import com.fenravo.android.extensions.notificationManager
import com.fenravo.android.getColorCompat
import java.util.concurrent.atomic.AtomicInteger

class AudioNotificationHelper(
    private val context: Context,
) {

    /**
     * When non-null at build time, its session token is attached to the MediaStyle; notifications
     * already built are not affected by later changes.
     */
    var mediaSession: MediaSessionCompat? = null

    /**
     * Gives each PendingIntent its own request code. PendingIntents with equal intents and the
     * same request code are treated as one by the system, and under FLAG_IMMUTABLE the first one's
     * extras would be kept. It grows by one for every PendingIntent created.
     */
    private val requestCodeCounter = AtomicInteger(0)

    /**
     * Shared, mutable state that is read on every createNotification call; the initial values
     * render a paused notification with an empty title and both skip buttons enabled.
     */
    internal val data: NotificationData = NotificationData(
        isPlaying = false,
        bitmap = null,
        title = "",
        text = "",
        contentIntent = Intent(),
        logoBackgroundColor = attrToColorAttrOrRes(R.attr.snap_color_brand_1),
        prevButtonEnabled = true,
        nextButtonEnabled = true,
    )

    init {
        createNotificationChannel()
    }

    internal data class NotificationData(
        var isPlaying: Boolean,
        var bitmap: Bitmap?,
        var title: String,
        var text: String?,
        var contentIntent: Intent,
        var logoBackgroundColor: ColorAttrOrRes,
        var prevButtonEnabled: Boolean,
        var nextButtonEnabled: Boolean,
    )

    private fun Intent.toPendingIntent(): PendingIntent =
        PendingIntent.getService(
            context,
            requestCodeCounter.getAndIncrement(),
            this,
            PendingIntent.FLAG_IMMUTABLE,
        )

    private fun Intent.toPendingActivityIntent(): PendingIntent =
        PendingIntent.getActivity(
            context,
            requestCodeCounter.getAndIncrement(),
            this,
            PendingIntent.FLAG_IMMUTABLE,
        )

    fun createAction(
        @DrawableRes icon: Int,
        intent: Intent,
    ): NotificationCompat.Action =
        NotificationCompat.Action.Builder(icon, null, intent.toPendingIntent()).build()

    /**
     * Reads data afresh on each call, so the result reflects the latest field values; each call
     * also creates new PendingIntents for every button.
     */
    fun createNotification(): Notification {
        val prevButtonEnabled = data.prevButtonEnabled
        val nextButtonEnabled = data.nextButtonEnabled

        val remoteView = RemoteViews(context.packageName, R.layout.audio_notification_big).apply {
            setImageViewResource(R.id.logo, R.drawable.app_logo_square)
            setInt(R.id.logo, "setBackgroundColor", data.logoBackgroundColor.get(context))
            // The expanded view shows the text and falls back to the title when the text is null;
            // the collapsed view below uses the title plus the text or an empty string.
            setTextViewText(R.id.notifications_text, data.text ?: data.title)
            // Play and pause share one click target; only the visible icon and the bound intent
            // change with isPlaying.
            if (data.isPlaying) {
                setViewVisibility(R.id.playButton, View.GONE)
                setViewVisibility(R.id.pauseButton, View.VISIBLE)
                setOnClickPendingIntent(
                    R.id.playPauseButton,
                    AudioService.pauseIntent(context).toPendingIntent(),
                )
            } else {
                setViewVisibility(R.id.playButton, View.VISIBLE)
                setViewVisibility(R.id.pauseButton, View.GONE)
                setOnClickPendingIntent(
                    R.id.playPauseButton,
                    AudioService.playIntent(context).toPendingIntent(),
                )
            }

            if (prevButtonEnabled) {
                setViewVisibility(R.id.prevButton, View.VISIBLE)
                setViewVisibility(R.id.prevButtonDisabled, View.GONE)
                setOnClickPendingIntent(
                    R.id.prevButton,
                    AudioService.prevIntent(context).toPendingIntent(),
                )
            } else {
                setViewVisibility(R.id.prevButton, View.GONE)
                setViewVisibility(R.id.prevButtonDisabled, View.VISIBLE)
                setOnClickPendingIntent(R.id.prevButtonDisabled, Intent().toPendingIntent())
            }
            if (nextButtonEnabled) {
                setViewVisibility(R.id.nextButton, View.VISIBLE)
                setViewVisibility(R.id.nextButtonDisabled, View.GONE)
                setOnClickPendingIntent(
                    R.id.nextButton,
                    AudioService.nextIntent(context).toPendingIntent(),
                )
            } else {
                setViewVisibility(R.id.nextButton, View.GONE)
                setViewVisibility(R.id.nextButtonDisabled, View.VISIBLE)
                setOnClickPendingIntent(R.id.nextButtonDisabled, Intent().toPendingIntent())
            }
            // Rewind and fast-forward are always present in the expanded view and both use the
            // shared RW_FF_DURATION step.
            setOnClickPendingIntent(
                R.id.rewindButton,
                AudioService.rewindIntent(context, RW_FF_DURATION).toPendingIntent(),
            )
            setOnClickPendingIntent(
                R.id.fastForwardButton,
                AudioService.fastForwardIntent(context, RW_FF_DURATION).toPendingIntent(),
            )
            setImageViewBitmap(R.id.notifications_image, data.bitmap)
        }

        // also, not apply: MediaStyle's own apply(NotificationBuilderWithBuilderAccessor) would take
        // the block.
        val mediaStyle = MediaStyle().also { style ->
            mediaSession?.let { style.setMediaSession(it.sessionToken) }
        }

        /**
         * This channel id must match the one created in createNotificationChannel for the
         * notification to use that channel on API 26 and above.
         */
        return NotificationCompat
            .Builder(context, "fi.hs.android.tts.foreground-notification")
            .setStyle(mediaStyle)
            .setSmallIcon(R.drawable.notification_logo)
            .setColor(context.getColorCompat(R.color.white))
            .setShowWhen(false)
            .setContentIntent(data.contentIntent.toPendingActivityIntent())
            .setContentTitle(data.title)
            .setContentText(data.text ?: "")
            .setCustomBigContentView(remoteView)
            .setGroup("NotificationsBuilder.HS_TTS_NOTIFICATION_GROUP_ID")
            .initActions(mediaStyle)
            .build()
    }

    /**
     * Adds actions in the order prev, play/pause, next and skips the disabled ones, so the
     * compact-view indices refer to positions in that shortened list. For example, with prev
     * disabled and next enabled only play/pause and next are added, and (0, 1) shows both of them;
     * with both disabled only play/pause exists, at index 0.
     */
    private fun NotificationCompat.Builder.initActions(
        mediaStyle: MediaStyle,
    ): NotificationCompat.Builder {
        val prevButtonEnabled = data.prevButtonEnabled
        val nextButtonEnabled = data.nextButtonEnabled

        addPrevAction(this@AudioNotificationHelper)
        addPlayPauseAction(this@AudioNotificationHelper)
        addNextAction(this@AudioNotificationHelper)

        when {
            prevButtonEnabled && nextButtonEnabled -> mediaStyle.setShowActionsInCompactView(0, 1, 2)
            !prevButtonEnabled && !nextButtonEnabled -> mediaStyle.setShowActionsInCompactView(0)
            else -> mediaStyle.setShowActionsInCompactView(0, 1)
        }
        return this
    }

    private fun NotificationCompat.Builder.addPrevAction(
        helper: AudioNotificationHelper,
    ) {
        if (helper.data.prevButtonEnabled) {
            addAction(
                helper.createAction(
                    R.drawable.media_prev_button,
                    AudioService.prevIntent(helper.context),
                ),
            )
        }
    }

    /**
     * Always adds exactly one action, pause while playing and play otherwise, so the action list
     * is never empty.
     */
    private fun NotificationCompat.Builder.addPlayPauseAction(
        helper: AudioNotificationHelper,
    ) {
        val action = when (helper.data.isPlaying) {
            true -> helper.createAction(
                R.drawable.media_pause_button,
                AudioService.pauseIntent(helper.context),
            )
            false -> helper.createAction(
                R.drawable.media_play_button,
                AudioService.playIntent(helper.context),
            )
        }
        addAction(action)
    }

    private fun NotificationCompat.Builder.addNextAction(
        helper: AudioNotificationHelper,
    ) {
        if (helper.data.nextButtonEnabled) {
            addAction(
                helper.createAction(
                    R.drawable.media_next_button,
                    AudioService.nextIntent(helper.context),
                ),
            )
        }
    }

    /**
     * Notification channels exist only on API 26 and above; older versions post notifications
     * without one.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.notificationManager
            // Delete the channel that was used under the older id
            manager
                .getNotificationChannel("NotificationsBuilder.HS_TTS_NOTIFICATION_CHANNEL_ID")
                ?.id
                ?.also {
                    manager.deleteNotificationChannel(it)
                }

            // Low importance keeps updates of this ongoing playback notification silent. Creating
            // a channel whose id already exists does not add a duplicate, so this runs on each
            // construction without creating extra channels.
            val channel = NotificationChannel(
                "fi.hs.android.tts.foreground-notification",
                context.getString(R.string.audio_notification_channel),
                NotificationManager.IMPORTANCE_LOW,
            )
            manager.createNotificationChannel(channel)
        }
    }
}
