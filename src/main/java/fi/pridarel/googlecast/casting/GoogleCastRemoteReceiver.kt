/*
 * Broadcast receiver that turns media-button intents into GoogleCastManager calls, with subclasses
 * supplying the manager. Play, pause and stop map directly to manager calls. Play-pause first
 * reads the current player state to decide which way to toggle.
 */
package fi.pridarel.googlecast.casting

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import fi.pridarel.player2.players.domain.PlayerStates
import timber.log.Timber

abstract class GoogleCastRemoteReceiver: BroadcastReceiver() {

    abstract val googleCastManager: GoogleCastManager

    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_MEDIA_BUTTON == intent.action) {
            val keyEvent =
                intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
            // Action 0 is KeyEvent.ACTION_DOWN, so key-up events are ignored and each press acts
            // only once. Key codes other than the four listed do nothing.
            if (keyEvent != null && keyEvent.action == 0) {
                Timber.d("Received media button key " + keyEvent.keyCode)

                when (keyEvent.keyCode) {
                    KeyEvent.KEYCODE_MEDIA_PLAY -> googleCastManager.resume()
                    KeyEvent.KEYCODE_MEDIA_PAUSE -> googleCastManager.pause()
                    KeyEvent.KEYCODE_MEDIA_STOP -> googleCastManager.stopVideoPlayback()
                    KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> sendPlayPauseButtonPress()
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun sendPlayPauseButtonPress() {
        // take(1) reads the current state once and then ends the subscription, which is why the
        // discarded Disposable is tolerated. Trying to play means pause; any other state means
        // resume.
        googleCastManager.playerState
            .take(1)
            .map { it in PlayerStates.tryingToPlay }
            .subscribe {
                if (it) {
                    googleCastManager.pause()
                } else {
                    googleCastManager.resume()
                }
            }
    }
}
