/*
 * Builds the media-style playback notification for an audiobook and serves it as an Observable, so
 * the caller can post a placeholder at once and the cover-art version later. When the requested
 * entry matches the cached one, a single notification with the cached bitmap is emitted. Otherwise
 * the cover file comes from CoverImageStore, is decoded on the background scheduler and delivered
 * on the main-thread scheduler, while a BehaviorSubject first holds a notification with the blank
 * cover. Decoded covers and the blank cover are kept in fields across calls.
 */
package fi.selbenix.booklibraryui.audiobooks

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.session.PlaybackState
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver
import fi.selbenix.booklibraryui.NotificationUtils
import fi.selbenix.booklibraryui.R
import fi.selbenix.common.Optional
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.common.utils.AndroidVersionUtils
import fi.selbenix.rxjava.Observable
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.schedulers.Schedulers
import fi.selbenix.rxjava.subjects.BehaviorSubject
import java.util.concurrent.Executor

class PlayingNotificationBuilder(
    mainThreadExecutor: Executor,
    backgroundExecutor: Executor,
    private val coverImageStore: CoverImageStore,
) {

    private val mainThreadScheduler = Schedulers.from(mainThreadExecutor)
    private val backgroundScheduler = Schedulers.from(backgroundExecutor)

    /**
     * Remembers the last decoded cover, the file path it came from and the entry it was decoded
     * for; bitmap may be null when decoding failed.
     */
    data class CachedBitmapHolder(
        val bitmap: Bitmap?,
        val path: String,
        val tocEntry: TocEntry?
    )

    /**
     * Written from the background scheduler inside the cover-art map and read on the calling
     * thread in notification().
     */
    private var cachedBitmapHolder: CachedBitmapHolder? = null
    private var blankCover: Bitmap? = null

    fun notification(
        context: Context,
        toc: Toc,
        tocEntry: TocEntry?,
        mediaSession: MediaSessionCompat,
        isPlaying: Boolean
    ): Observable<Notification> {
        // A null tocEntry never matches, so it always goes through the cover-loading branch.
        return if (tocEntry != null && cachedBitmapHolder?.tocEntry == tocEntry) {
            val bitmap = cachedBitmapHolder?.bitmap
            val cachedBitmap = Single
                .just(
                    buildNotification(
                        context,
                        toc,
                        tocEntry,
                        mediaSession,
                        isPlaying,
                        bitmap
                    )
                ).toObservable()
            cachedBitmap
        } else {
            val coverArtObservable = coverImageStore.imageFileFromToc(
                toc,
                tocEntry
            ).observeOn(backgroundScheduler)
                .map { coverArtFile ->
                    val cachedBitmapHolder = cachedBitmapHolder
                    val path = coverArtFile.absolutePath
                    // Reuse the decoded bitmap when the cover file hasn't changed
                    if (cachedBitmapHolder != null && cachedBitmapHolder.path == path) {
                        Optional(cachedBitmapHolder.bitmap)
                    } else {
                        val coverArt = BitmapFactory.decodeFile(path)
                        this.cachedBitmapHolder = CachedBitmapHolder(coverArt, path, tocEntry)
                        Optional(coverArt)
                    }
                }.observeOn(mainThreadScheduler)

            // Starts with the blank-cover notification so subscribers get something to post before
            // the cover is ready; BehaviorSubject replays the latest value, so a subscriber that
            // arrives after the cover loads gets only the cover version.
            val notificationSubject = BehaviorSubject.createDefault(buildNotification(context, toc, tocEntry, mediaSession, isPlaying, blankCover(context)))
            // The cover load is subscribed here, when notification() is called, not when the
            // returned Observable is subscribed.
            val coverArtDisposable = coverArtObservable.subscribeBy {
                val notification = buildNotification(context, toc, tocEntry, mediaSession, isPlaying, it.value)
                notificationSubject.onNext(notification)
                // Completing after the single cover emission ends the stream, so each call yields
                // at most two notifications.
                notificationSubject.onComplete()
            }
            // Disposing the subscription to the subject also stops a cover load that has not
            // finished.
            notificationSubject.doOnDispose {
                if (!coverArtDisposable.isDisposed) {
                    coverArtDisposable.dispose()
                }
            }
        }
    }

    private fun buildNotification(
        context: Context,
        toc: Toc,
        tocEntry: TocEntry?,
        mediaSession: MediaSessionCompat,
        isPlaying: Boolean,
        coverArt: Bitmap?
    ): Notification {
        val notificationChannelId =
            NotificationUtils.audiobookPlayerNotificationChannelId(context)
        val notificationBuilder = NotificationCompat.Builder(context, notificationChannelId)
        val contentTitle = tocEntry?.title
        val contentText = tocEntry?.artist

        notificationBuilder.setContentTitle(contentTitle)
            ?.setContentText(contentText)

        // Fall back to the book's title and author when the entry lacks either of them.
        if ((contentTitle == null) || (contentText == null)) {
            notificationBuilder.setContentTitle(toc.info.title)
            notificationBuilder.setContentText(toc.info.author)
        }

        notificationBuilder.setLargeIcon(coverArt)

        val groupKey = context.getString(R.string.audiobooks_notification_group_key)

        // A blank group key resource leaves the notification ungrouped.
        if (groupKey.isNotBlank()) {
            notificationBuilder.setGroup(groupKey)
        }

        val notificationIntentForPlayer = Intent(context, AudiobookPlayerActivity::class.java)
        notificationIntentForPlayer.putExtra("guid", toc.guidString)

        // CLEAR_TOP with SINGLE_TOP brings back an existing player activity instead of stacking a
        // new one above it.
        notificationIntentForPlayer.setFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
        )

        // PendingIntents with equal intents and request codes are reused by the system and extras
        // are not part of that match, so a changing request code keeps the guid extra from being
        // stale.
        val notifyPendingIntent = PendingIntent.getActivity(
            context,
            System.currentTimeMillis().toInt(),
            notificationIntentForPlayer,
            AndroidVersionUtils.immutableFlag()
        )

        notificationBuilder.setContentIntent(notifyPendingIntent)

        // Swiping the notification away sends a stop media-button event, the same as the cancel
        // button below.
        notificationBuilder.setDeleteIntent(
            MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackState.ACTION_STOP)
        )

        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        notificationBuilder.setSmallIcon(R.drawable.ic_audiobook_notification)

        // Actions are added in a fixed order: rewind at index 0, play or pause at 1, forward at 2;
        // the compact view indices below rely on this order.
        notificationBuilder.addAction(
            NotificationCompat.Action(
                R.drawable.audiobooks_notification_rewind,
                context.getString(R.string.audiobooksRewind),
                pendingIntentForAction(
                    context,
                    NotificationAction.REWIND
                )
            )
        )

        if (isPlaying) {
            notificationBuilder.addAction(
                NotificationCompat.Action(
                    R.drawable.audiobooks_notification_pause,
                    context.getString(R.string.audiobooksPause),
                    pendingIntentForAction(
                        context,
                        NotificationAction.PAUSE
                    )
                )
            )
        } else {
            notificationBuilder.addAction(
                NotificationCompat.Action(
                    R.drawable.audiobooks_notification_play,
                    context.getString(R.string.audiobooksPlay),
                    pendingIntentForAction(
                        context,
                        NotificationAction.PLAY
                    )
                )
            )
        }

        notificationBuilder.addAction(
            NotificationCompat.Action(
                R.drawable.audiobooks_notification_forward,
                context.getString(R.string.audiobooksForward),
                pendingIntentForAction(
                    context,
                    NotificationAction.FORWARD
                )
            )
        )

        // Indices 0, 1 and 2 put all three actions in the compact view; adding or reordering
        // actions must keep these indices in step.
        val mediaStyle = MediaStyle().setMediaSession(mediaSession.sessionToken)
            .setShowActionsInCompactView(0, 1, 2)
            .setShowCancelButton(true)
            .setCancelButtonIntent(
                MediaButtonReceiver.buildMediaButtonPendingIntent(
                    context,
                    PlaybackState.ACTION_STOP
                )
            )
        notificationBuilder.setStyle(mediaStyle)

        return notificationBuilder.build()
    }

    /**
     * Builds a notification with only the channel set, no title, text, icon or actions.
     */
    fun dummyNotificationForServiceStop(context: Context): Notification {
        val notificationChannelId =
            NotificationUtils.audiobookPlayerNotificationChannelId(context)
        val notificationBuilder = NotificationCompat.Builder(context, notificationChannelId)

        return notificationBuilder.build()
    }

    private fun pendingIntentForAction(
        context: Context,
        notificationAction: NotificationAction
    ): PendingIntent {
        val intent = Intent(context, AudiobookPlayerService::class.java)
        // The action string is the enum constant's toString, so renaming a NotificationAction
        // constant changes the action the service receives.
        intent.action = notificationAction.toString()
        val pendingIntent = PendingIntent.getService(
            context,
            System.currentTimeMillis().toInt(),
            intent,
            AndroidVersionUtils.immutableFlag()
        )
        return pendingIntent
    }

    /**
     * Decodes the blank cover resource on the first call and returns that same bitmap for the
     * lifetime of this builder.
     */
    private fun blankCover(context: Context): Bitmap {
        blankCover?.let { return it }

        val decodedBlankCover = BitmapFactory.decodeResource(context.resources, R.drawable.audiobooks_blank_cover)
        blankCover = decodedBlankCover
        return decodedBlankCover
    }
}
