/*
 * Runs the playback control service for a Google Cast session, passing resume, pause, seek and
 * volume calls to the injected GoogleCastManager. The state streams come straight from that
 * manager. The service stops when the manager's isActive stream emits false. The notification
 * helper shares the same manager. onCreate calls super first and then passes mediaSession to the
 * manager, and stop calls the base stop before tearing down the cast connection.
 */
package fi.hs.android.video.casting

import android.content.BroadcastReceiver
import android.graphics.Bitmap
import fi.hs.android.video.NotificationHelper
import fi.pridarel.core.gatling.data.MediaConfiguration
import fi.pridarel.googlecast.casting.GoogleCastManager
import fi.pridarel.googlecast.service.PlaybackNotificationHelper
import fi.pridarel.googlecast.service.PlayerControlService
import fi.pridarel.player2.data.Ad
import fi.pridarel.player2.data.Progress
import fi.pridarel.player2.players.domain.PlayerState
import fi.pridarel.player2.players.domain.PlayerStates
import io.reactivex.Observable
import mu.KotlinLogging
import org.koin.android.ext.android.inject

val logger = KotlinLogging.logger {}

class SnapPlayerControlService : PlayerControlService() {

    override val lockScreenBitmap: Bitmap? = null

    override val googleCastManager: GoogleCastManager by inject()

    /**
     * Emits Unit each time isActive reports false, and drops true values, so only an inactive
     * session triggers the stop.
     */
    override fun shouldStopService(): Observable<Unit> {
        return googleCastManager.isActive
            .filter { isActive -> !isActive }
            .map { Unit }
    }

    override fun createNotificationHelper(): PlaybackNotificationHelper {
        return NotificationHelper(googleCastManager, this, nativeMediaManager)
    }

    override fun resume() {
        googleCastManager.resume()
    }

    override fun pause() {
        googleCastManager.pause()
    }

    override fun toggleResumePause() {
        // take(1) reads a single state and then completes. A state outside PlayerStates.playing
        // maps to true and resumes, while a playing state pauses. The subscription is kept so it
        // can be disposed on destroy, and errors are only logged.
        unsubscribeOnDestroy(
            playerState.map { !PlayerStates.playing.contains(it) }
                .take(1)
                .subscribe({
                    if (it) resume() else pause()
                },
                    { throwable ->
                        logger.warn(throwable) { "toggleResumePause exception" }
                    })
        )
    }

    override fun seekDelta(deltaMs: Long) {
        googleCastManager.seekDelta(deltaMs)
    }

    override fun setVolume(volume: Float) {
        googleCastManager.setVolume(volume)
    }

    override val playerState: Observable<PlayerState>
        get() = googleCastManager.playerState

    override val currentContent: Observable<MediaConfiguration>
        get() = googleCastManager.currentContent

    override val currentAd: Observable<Ad>
        get() = googleCastManager.currentAd

    override val progressState: Observable<Progress>
        get() = googleCastManager.progressState

    public override fun onCreate() {
        super.onCreate()
        googleCastManager.initializeMediaSession(mediaSession)
    }

    override fun unregisterReceiver(receiver: BroadcastReceiver?) {
        try {
            // Failures while unregistering are ignored
            super.unregisterReceiver(receiver)
        } catch (e: Exception) {
        }
    }

    override fun stop() {
        super.stop()
        // Runs after the base stop, so the cast connection is torn down last.
        googleCastManager.tearDownConnection()

    }
}
