/*
 * Turns media-session callbacks and audio-focus changes into RxJava PublishSubject events for
 * resume, pause, stop and volume. initMediaSession must run first: it sets the lateinit session,
 * installs the callback and fetches the AudioManager. Focus callbacks write the shared audioFocus
 * state, and handleAudioFocus converts that state into either a pause event or a volume event.
 * abandonAudioFocus swaps in a new listener on each call, so callbacks reaching older listeners
 * are ignored.
 */
package fi.pridarel.googlecast.mediasession

import android.content.Context
import android.media.AudioManager
import android.support.v4.media.session.MediaSessionCompat

import fi.pridarel.googlecast.service.PlayerControlService

import io.reactivex.subjects.PublishSubject

import timber.log.Timber

class NativeMediaManager {
    lateinit var mediaSession: MediaSessionCompat
    /**
     * The only listener whose callbacks take effect; it is assigned by abandonAudioFocus.
     */
    lateinit var latestAudioFocusListener: AudioManager.OnAudioFocusChangeListener
    /**
     * PublishSubjects deliver only to current subscribers, so events emitted before anyone
     * subscribes are lost.
     */
    val mediaSessionResumeEvents: PublishSubject<Unit> = PublishSubject.create()
    val mediaSessionPauseEvents: PublishSubject<Unit> = PublishSubject.create()
    val mediaSessionStopEvents: PublishSubject<Unit> = PublishSubject.create()
    val audioFocusSetVolumeEvents: PublishSubject<Float> = PublishSubject.create()
    val TAG: String = NativeMediaManager::class.java.simpleName
    var audioManager: AudioManager? = null
    /**
     * Starting at NO_FOCUS_NO_DUCK means giveUpAudioFocus does nothing until a gain has been
     * recorded.
     */
    var audioFocus: MyAudioFocus = NativeMediaManager.MyAudioFocus.NO_FOCUS_NO_DUCK

    fun initMediaSession(context: PlayerControlService, mediaSessionCompat: MediaSessionCompat) {
        Timber.d("Initializing")
        mediaSession = mediaSessionCompat
        mediaSession.setCallback(initMediaSessionCallback())

        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
    }

    fun audioFocusChangeListener() = object : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {
            // Only the most recently created listener reacts to focus changes
            if (this != latestAudioFocusListener) return
            // Other focus codes leave audioFocus unchanged but still fall through to
            // handleAudioFocus.
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> {
                    Timber.d("gained audio focus")
                    audioFocus = MyAudioFocus.FOCUSED
                    // After this resume event, handleAudioFocus also emits volume 1.0 because the
                    // state is now FOCUSED.
                    mediaSessionResumeEvents.onNext(Unit)
                }
                AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    Timber.d("lost audio focus")
                    audioFocus = MyAudioFocus.NO_FOCUS_NO_DUCK
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    Timber.d("lost audio focus, can duck")
                    audioFocus = MyAudioFocus.NO_FOCUS_CAN_DUCK
                }
            }
            handleAudioFocus()
        }
    }

    /**
     * For example, NO_FOCUS_CAN_DUCK emits 0.1, FOCUSED emits 1.0, and NO_FOCUS_NO_DUCK emits only
     * a pause with no volume.
     */
    fun handleAudioFocus() {
        if (audioFocus == MyAudioFocus.NO_FOCUS_NO_DUCK) {
            // If we don't have audio focus and can't duck, we have to pause
            Timber.d("has no focus and hence will pause()")
            mediaSessionPauseEvents.onNext(Unit)
        } else {  // we may keep playing:
            if (audioFocus == MyAudioFocus.NO_FOCUS_CAN_DUCK) {
                // we will be "ducking" the volume instead
                Timber.d("playing with ducked volume because we don't have full focus")
                audioFocusSetVolumeEvents.onNext(0.1f)
            } else
            // we can be full volume:
                audioFocusSetVolumeEvents.onNext(1.0f)
        }
    }

    fun giveUpAudioFocus() {
        Timber.d("giving up audio focus")

        // The && short-circuits, so abandonAudioFocus runs only when FOCUSED. State resets only on
        // a result of 1; a null AudioManager yields null, which leaves the state as it was.
        if (audioFocus == MyAudioFocus.FOCUSED && 1 == abandonAudioFocus()) audioFocus = MyAudioFocus.NO_FOCUS_NO_DUCK.also {
            Timber.d("gave up audio focus")
        }

    }

    fun abandonAudioFocus(): Int? {
        // The stored listener is abandoned, then replaced so any previously created listener stops reacting.
        val previous = if (::latestAudioFocusListener.isInitialized) latestAudioFocusListener else null
        latestAudioFocusListener = audioFocusChangeListener()
        // On the first call no listener is stored yet, so the freshly created one is what gets
        // abandoned.
        return audioManager?.abandonAudioFocus(previous ?: latestAudioFocusListener)
    }

    /**
     * This needs initMediaSession to have run earlier, because mediaSession is lateinit. The
     * session is released before focus is given up.
     */
    fun release() {
        Timber.d("Release")
        mediaSession?.release()
        giveUpAudioFocus()
    }

    /**
     * The callbacks only forward play, pause and stop as events and do not touch audioFocus.
     */
    fun initMediaSessionCallback(): MediaSessionCompat.Callback {
        return object : MediaSessionCompat.Callback() {
            override fun onPlay() {
                mediaSessionResumeEvents.onNext(Unit)
            }

            override fun onPause() {
                mediaSessionPauseEvents.onNext(Unit)
            }

            override fun onStop() {
                mediaSessionStopEvents.onNext(Unit)
            }
        }
    }

    enum class MyAudioFocus {
        NO_FOCUS_NO_DUCK, NO_FOCUS_CAN_DUCK, FOCUSED
    }
}
