/*
 * Connects Cast playback to the Android media session and notification. getThumbnail loads artwork
 * as a one-shot Observable. playerStateToNotificationState reduces a PlayerState to an integer
 * code from 0 to 3. setMediaSessionPlaybackState and setMediaSessionActive later read that code
 * back from NotificationMetadata.notificationState. setMediaSessionMetadata publishes the title,
 * description, icon and duration, so these helpers only agree as long as the code meanings stay in
 * sync.
 */
package fi.pridarel.googlecast

import android.app.Service
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import fi.pridarel.core.gatling.data.MediaConfiguration
import fi.pridarel.googlecast.service.NotificationMetadata
import fi.pridarel.player2.players.domain.PlayerState
import fi.pridarel.player2.players.domain.PlayerStates
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.util.concurrent.TimeUnit

fun getThumbnail(url: String, service: Service, fallbackImage: Bitmap): Observable<Bitmap> {
    // On success or failure the Observable emits exactly one bitmap and then completes. If Glide
    // clears the load first, nothing is emitted and the stream never completes.
    return Observable.create { subscriber: ObservableEmitter<Bitmap> ->
        try {
            // The image is scaled and center-cropped to 256x256. An IllegalArgumentException
            // thrown while starting the request gets the same fallback as a failed load.
            Glide.with(service).asBitmap().load(url).override(256, 256).centerCrop()
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // The disposal checks stop callbacks from emitting after the subscriber
                        // has gone away.
                        if (!subscriber.isDisposed) {
                            subscriber.onNext(resource)
                            subscriber.onComplete()
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        // Do nothing
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        if (!subscriber.isDisposed) {
                            subscriber.onNext(fallbackImage)
                            subscriber.onComplete()
                        }
                    }
                })
        } catch (e: IllegalArgumentException) {
            if (!subscriber.isDisposed) {
                subscriber.onNext(fallbackImage)
                subscriber.onComplete()
            }
        }
    }
}

/**
 * The codes are 0 for NotLoaded, 1 for loading, 2 for trying to play and 3 for everything else.
 * Order matters: NotLoaded is checked first, and a state that is in both sets is treated as
 * loading (1).
 */
fun playerStateToNotificationState(playerState: PlayerState): Int {
    return when (playerState) {
        PlayerState.NotLoaded -> 0
        in PlayerStates.loading -> {
            1
        }

        in PlayerStates.tryingToPlay -> {
            2
        }

        else -> {
            3
        }
    }
}

fun setMediaSessionMetadata(
    mediaSession: MediaSessionCompat,
    mediaConfiguration: MediaConfiguration,
    notificationBitmap: Bitmap?,
    lockScreenBitmap: Bitmap?
) {
    val metadata = MediaMetadataCompat.Builder()
        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, mediaConfiguration.programName)
        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, mediaConfiguration.description)
    // The test `?.isRecycled != false` is true both for a null bitmap (null != false) and for a
    // recycled one. If both bitmaps are unusable, no display icon is set at all.
    if (notificationBitmap?.isRecycled != false) {
        // Fall back to the lock screen image when the notification image is missing or recycled
        lockScreenBitmap?.let {
            if (!it.isRecycled) {
                metadata.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, it)
            }
        }
    } else {
        metadata.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, notificationBitmap)
    }
    // The duration is given in seconds and converted to milliseconds, so 90 becomes 90000.
    metadata.putLong(
        MediaMetadataCompat.METADATA_KEY_DURATION,
        TimeUnit.SECONDS.toMillis(mediaConfiguration.durationS)
    )
    mediaSession.setMetadata(metadata.build())
}

fun setMediaSessionPlaybackState(
    mediaSession: MediaSessionCompat,
    metadata: NotificationMetadata
) {
    val playbackState = PlaybackStateCompat.Builder()
    val state = metadata.notificationState
    val progress = metadata.progress
    // Each case follows the codes from playerStateToNotificationState. Playing uses speed 1 and
    // buffering and paused use speed 0. Code 0 declares no actions, and any unknown code leaves
    // the builder at its defaults.
    when (state) {
        0 -> playbackState.setState(
            PlaybackStateCompat.STATE_NONE, 0, 0f
        )

        2 -> playbackState
            .setState(
                PlaybackStateCompat.STATE_PLAYING, progress.current, 1f
            )
            .setActions(
                PlaybackStateCompat.ACTION_PLAY
                        or PlaybackStateCompat.ACTION_PAUSE
                        or PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_PLAY_PAUSE
            )

        3 -> playbackState
            .setState(
                PlaybackStateCompat.STATE_PAUSED, progress.current, 0f
            )
            .setActions(
                PlaybackStateCompat.ACTION_PLAY
                        or PlaybackStateCompat.ACTION_PAUSE
                        or PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_PLAY_PAUSE
            )

        1 -> playbackState
            .setState(
                PlaybackStateCompat.STATE_BUFFERING, progress.current, 0f
            )
            .setActions(
                PlaybackStateCompat.ACTION_PLAY
                        or PlaybackStateCompat.ACTION_PAUSE
                        or PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_PLAY_PAUSE
            )
    }
    mediaSession.setPlaybackState(playbackState.build())
}

fun setMediaSessionActive(mediaSession: MediaSessionCompat, metadata: NotificationMetadata) {
    // The session is active for every notification code except 0, the not-loaded state.
    mediaSession.isActive = metadata.notificationState != 0
}
