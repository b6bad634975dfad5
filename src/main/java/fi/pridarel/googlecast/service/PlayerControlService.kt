package fi.pridarel.googlecast.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioManager
import android.os.IBinder
import android.support.v4.media.session.MediaSessionCompat
import fi.pridarel.core.gatling.data.MediaConfiguration
import fi.pridarel.googlecast.casting.GoogleCastManager
import fi.pridarel.googlecast.mediasession.EventReceiverManager
import fi.pridarel.googlecast.mediasession.NativeMediaManager
import fi.pridarel.player2.data.Ad
import fi.pridarel.player2.data.Progress
import fi.pridarel.player2.players.domain.PlayerState
import fi.pridarel.player2.players.domain.PlayerStates
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function4

/**
 * Foreground service that keeps the cast playback controllable from outside the app: the media
 * session, the playback notification and its buttons, headset and noisy-audio events.
 */
abstract class PlayerControlService : Service() {

    abstract val lockScreenBitmap: Bitmap?
    abstract val googleCastManager: GoogleCastManager

    abstract val playerState: Observable<PlayerState>
    abstract val currentContent: Observable<MediaConfiguration>
    abstract val currentAd: Observable<Ad>
    abstract val progressState: Observable<Progress>

    /** Emits when the service has nothing left to control. */
    abstract fun shouldStopService(): Observable<Unit>

    abstract fun createNotificationHelper(): PlaybackNotificationHelper

    abstract fun resume()
    abstract fun pause()
    abstract fun toggleResumePause()
    abstract fun seekDelta(deltaMs: Long)
    abstract fun setVolume(volume: Float)

    lateinit var mediaSession: MediaSessionCompat
    val nativeMediaManager = NativeMediaManager()
    private lateinit var eventReceiverManager: EventReceiverManager
    private lateinit var notificationHelper: PlaybackNotificationHelper
    private val disposables = CompositeDisposable()
    private var playbackReceiversRegistered = false

    fun <T : Disposable> unsubscribeOnDestroy(subscription: T): T {
        disposables.add(subscription)
        return subscription
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        mediaSession = MediaSessionCompat(this, javaClass.simpleName)
        nativeMediaManager.initMediaSession(this, mediaSession)
        notificationHelper = createNotificationHelper()
        startForeground(notificationHelper.getGoogleCastServiceNotificationId(), notificationHelper.getEmptyNotification())

        eventReceiverManager = EventReceiverManager(this)
        eventReceiverManager.registerLifetimeReceivers(this)

        unsubscribeOnDestroy(nativeMediaManager.mediaSessionResumeEvents.subscribe { resume() })
        unsubscribeOnDestroy(nativeMediaManager.mediaSessionPauseEvents.subscribe { pause() })
        unsubscribeOnDestroy(nativeMediaManager.mediaSessionStopEvents.subscribe { stop() })
        unsubscribeOnDestroy(nativeMediaManager.audioFocusSetVolumeEvents.subscribe { setVolume(it) })
        unsubscribeOnDestroy(shouldStopService().take(1).subscribe { stop() })
        unsubscribeOnDestroy(playerState.distinctUntilChanged().subscribe(::onPlayerState))
        unsubscribeOnDestroy(
            Observable.combineLatest(playerState, currentContent, progressState, currentAd,
                Function4<PlayerState, MediaConfiguration, Progress, Ad, NotificationMetadata> { state, content, progress, ad ->
                    NotificationMetadata(notificationState(state), lockScreenBitmap, content, progress, ad)
                })
                .subscribe { notificationHelper.displayNotification(true, it) })
    }

    private fun onPlayerState(state: PlayerState) {
        if (state in PlayerStates.tryingToPlay) {
            nativeMediaManager.handleAudioFocus()
            if (!playbackReceiversRegistered) {
                eventReceiverManager.registerPlaybackTimeReceivers(this)
                playbackReceiversRegistered = true
            }
        } else if (playbackReceiversRegistered) {
            eventReceiverManager.unregisterPlaybackTimeReceivers(this)
            playbackReceiversRegistered = false
        }
    }

    /** The notification's states: 0 nothing loaded, 1 playing, 2 buffering, 3 paused or ended. */
    private fun notificationState(state: PlayerState): Int = when (state) {
        PlayerState.PlayingAd, PlayerState.PlayingContent -> 1
        PlayerState.Loading, PlayerState.BufferingAd, PlayerState.BufferingContent -> 2
        PlayerState.PausedAd, PlayerState.PausedContent, PlayerState.EndedContent -> 3
        PlayerState.NotLoaded -> 0
    }

    /** Stops the playback control: the notification and the service go. */
    open fun stop() {
        stopForeground(true)
        stopSelf()
    }

    override fun onDestroy() {
        disposables.clear()
        if (playbackReceiversRegistered) {
            eventReceiverManager.unregisterPlaybackTimeReceivers(this)
            playbackReceiversRegistered = false
        }
        eventReceiverManager.unregisterLifetimeReceivers(this)
        nativeMediaManager.release()
        super.onDestroy()
    }

    private fun receiver(onReceive: (Intent) -> Unit) = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = onReceive(intent)
    }

    fun getAudioBecomingNoisyReceiver(): BroadcastReceiver = receiver { pause() }

    /** Unplugging the headset pauses. */
    fun getHeadsetPlugReceiver(): BroadcastReceiver = receiver { intent ->
        if (intent.getIntExtra("state", -1) == 0) pause()
    }

    fun getPauseFromNotificationReceiver(): BroadcastReceiver = receiver { pause() }
    fun getFfFromNotificationReceiver(): BroadcastReceiver = receiver { seekDelta(SEEK_STEP_MS) }
    fun getRewFromNotificationReceiver(): BroadcastReceiver = receiver { seekDelta(-SEEK_STEP_MS) }
    fun getPlayFromNotificationReceiver(): BroadcastReceiver = receiver { resume() }
    fun getCloseFromNotificationReceiver(): BroadcastReceiver = receiver { stop() }

    companion object {
        const val SEEK_STEP_MS = 10_000L
    }
}
