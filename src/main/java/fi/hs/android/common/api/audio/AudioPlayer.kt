package fi.hs.android.common.api.audio

import com.fenravo.android.time.Duration
import info.ljungqvist.yaol.Observable

/**
 * Plays one audio source at a time.
 */
interface AudioPlayer {
    enum class State {
        STOPPED,
        PREPARING,
        PLAYING,
        PAUSED,
        COMPLETED,
        ERROR,
        RELEASED
    }

    val stateObservable: Observable<State>

    /**
     * Length of the current source.
     */
    val duration: Duration

    val currentPosition: Duration

    /**
     * A new source that this player plays.
     */
    fun createAudioSource(): AudioSource

    fun play()

    fun pause()

    fun fastForward(duration: Duration)

    fun rewind(duration: Duration)

    fun seek(position: Duration)

    fun release()
}
