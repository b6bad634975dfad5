/*
 * Builds the media-style notification for the audiobook player. notification decodes the cover
 * image on the background executor, caching the last decoded bitmap by file path. It then switches
 * to the main-thread executor to assemble the notification and pass it to the caller's callback.
 * configure must run first: both executors are lateinit, and reading them before assignment
 * throws. buildNotification adds title, author, cover, an intent that opens the player activity,
 * stop on dismiss, and three service actions: rewind, play or pause, and forward.
 */
package fi.selbenix.audiobooks

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver

import java.util.concurrent.Executor

/**
 * Builds the notification for the playing audiobook.
 */
internal object PlayingNotificationBuilder {
    private lateinit var mainThreadExecutor: Executor
    private lateinit var backgroundExecutor: Executor
    /**
     * Holds a single entry: the most recently decoded cover and its path. It is replaced whenever
     * a different path is decoded.
     */
    private var cachedBitmapHolder: CachedBitmapHolder? = null

    /**
     * Call this before notification. Otherwise the background and main-thread executors are
     * uninitialized and notification throws.
     */
    fun configure(mainThreadExecutor: Executor, backgroundExecutor: Executor) {
        this.mainThreadExecutor = mainThreadExecutor
        this.backgroundExecutor = backgroundExecutor
    }

    /**
     * Builds an empty notification on the audiobook notification channel, used when the service stops.
     */
    fun dummyNotificationForServiceStop(context: Context) =
        NotificationCompat.Builder(
            context,
            NotificationUtils.notificationChannelId(context),
        ).build()

    /**
     * The notification is not returned. It reaches completion later, from a task on the
     * main-thread executor, after the cover is loaded.
     */
    fun notification(context: Context,
                     metadata: AudiobookPresentationMetadata,
                     mediaSession: MediaSessionCompat,
                     isPlaying: Boolean,
                     completion: (Notification) -> Unit) {
        backgroundExecutor.execute {
            // Reads the cache into a local so that the path check and the bitmap read use the same
            // holder.
            val cachedBitmap = cachedBitmapHolder
            val path = metadata.coverImageFile.absolutePath

            val bitmap: Bitmap?

            if (cachedBitmap != null && cachedBitmap.path == path) {
                bitmap = cachedBitmap.bitmap
            }
            else {
                // decodeFile returns null when the file is missing or cannot be decoded. That null
                // is cached with the path, so repeated calls for the same cover reuse the null
                // instead of decoding again.
                bitmap = BitmapFactory.decodeFile(path)
                cachedBitmapHolder = CachedBitmapHolder(bitmap, path)
            }

            // Only decoding happens in the background. Building and delivery run on the
            // main-thread executor.
            mainThreadExecutor.execute {
                val notification = buildNotification(
                        context = context,
                        metaData = metadata,
                        mediaSession = mediaSession,
                        isPlaying = isPlaying,
                        largeIcon = bitmap,
                )

                completion(notification)
            }
        }
    }

    internal fun buildNotification(
            context: Context,
            metaData: AudiobookPresentationMetadata,
            mediaSession: MediaSessionCompat,
            isPlaying: Boolean,
            largeIcon: Bitmap?): Notification {
        val channelId = NotificationUtils.notificationChannelId(context)
        val builder = NotificationCompat.Builder(context, channelId)
        builder.setContentTitle(metaData.info.title)
        builder.setContentText(metaData.info.author)
        builder.setLargeIcon(largeIcon)
        val groupKey = context.getString(R.string.audiobooks_notification_group_key)

        // If the group key string is blank, the notification is left ungrouped.
        if (groupKey.isNotBlank()) {
            builder.setGroup(groupKey)
        }

        val intent = Intent(context, AudiobookPlayerActivity::class.java)
        intent.putExtra("guid", metaData.guidString)
        // If the player activity is already on top, it is reused instead of a new copy being
        // stacked.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // The request code comes from the current time truncated to Int. With flags 0, a
        // PendingIntent matching an existing one in both intent and request code is returned as
        // is, keeping its old guid extra. A fresh code avoids that.
        val pendingIntent = PendingIntent.getActivity(context,
                System.currentTimeMillis().toInt(),
                intent,
                0)
        builder.setContentIntent(pendingIntent)
        // Swiping the notification away sends a stop media-button event.
        val onNotificationDismissedIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP)
        builder.setDeleteIntent(onNotificationDismissedIntent)
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        builder.setSmallIcon(R.drawable.ic_audiobook_notification)
        builder.addAction(
                R.drawable.audiobooks_notification_rewind,
                context.getString(R.string.audiobooksRewind),
                pendingIntentForAction(context, NotificationAction.REWIND)
        )

        if (isPlaying) {
            builder.addAction(
                    R.drawable.audiobooks_notification_pause,
                    context.getString(R.string.audiobooksPause),
                    pendingIntentForAction(context, NotificationAction.PAUSE)
            )
        }
        else {
            builder.addAction(
                    R.drawable.audiobooks_notification_play,
                    context.getString(R.string.audiobooksPlay),
                    pendingIntentForAction(context, NotificationAction.PLAY)
            )
        }

        builder.addAction(
                R.drawable.audiobooks_notification_forward,
                context.getString(R.string.audiobooksForward),
                pendingIntentForAction(context, NotificationAction.FORWARD)
        )

        val mediaStyle = MediaStyle()
        mediaStyle.setMediaSession(mediaSession.sessionToken)
        // The indices refer to actions in the order they were added: 0 is rewind, 1 is play or
        // pause, 2 is forward. Adding or reordering actions changes what the compact view shows.
        mediaStyle.setShowActionsInCompactView(0, 1, 2)
        mediaStyle.setCancelButtonIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP))
        builder.setStyle(mediaStyle)

        return builder.build()
    }

    private fun pendingIntentForAction(context: Context, notificationAction: NotificationAction): PendingIntent {
        val intent = Intent(context, AudiobookPlayerService::class.java)
        // The service receives the enum's name as the intent action. The service is the target,
        // not the activity.
        intent.action = notificationAction.toString()

        val pendingIntent = PendingIntent.getService(
                context,
                System.currentTimeMillis().toInt(),
                intent,
                0
        )

        return pendingIntent
    }

    /**
     * path is the cover's absolute path. bitmap is null when decoding that path failed.
     */
    data class CachedBitmapHolder(val bitmap: Bitmap?, val path: String)
}
