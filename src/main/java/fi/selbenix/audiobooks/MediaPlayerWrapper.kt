/*
 * Wraps a MediaPlayer so each call runs inside try/catch. A thrown exception is logged, the player
 * reference is dropped and the error callback is scheduled on a Handler rather than propagated.
 * Getters return -1, null or false when the call throws or no player is held. After any failure
 * the field is null, so every later call does nothing and every getter returns its fallback.
 */
package fi.selbenix.audiobooks

import android.media.MediaPlayer
import android.media.PlaybackParams
import android.os.Handler
import fi.selbenix.common.Log

/**
 * Wrapper class for catching and reporting standard MediaPlayer exceptions such as IllegalState
 */
class MediaPlayerWrapper(private var mediaPlayer: MediaPlayer?, private val errorCallback: (e: java.lang.Exception) -> Unit) {

    /**
     * Clearing the player before scheduling the callback means the callback runs after the current
     * call has returned its fallback, and the wrapper no longer touches the failed player.
     */
    private fun postErrorCallback(e: java.lang.Exception) {
        Log.error(e)
        mediaPlayer = null
        Handler().postDelayed(0) { errorCallback(e) }
    }

    val currentPosition
        get() = try {
            // -1 covers both "no player" and "read failed", so callers cannot tell these cases
            // apart from the value alone.
            mediaPlayer?.currentPosition ?: -1
        } catch (e: Exception) {
            postErrorCallback(e)
            -1
        }

    val duration
        get() = try {
            mediaPlayer?.duration ?: -1
        } catch (e: Exception) {
            postErrorCallback(e)
            -1
        }

    var playbackParams
        get() = try {
            mediaPlayer?.playbackParams
        } catch (e: Exception) {
            postErrorCallback(e)
            null
        }
        set(value) = try {
            // A null value never reaches the player; it only logs a warning.
            if (value != null) {
                mediaPlayer?.playbackParams = value
            } else {
                Log.warn { "No params given" }
            }
        } catch (e: Exception) {
            postErrorCallback(e)
        }

    val isPlaying
        get() = try {
            mediaPlayer?.isPlaying ?: false
        } catch (e: Exception) {
            postErrorCallback(e)
            false
        }

    fun pause() {
        try {
            mediaPlayer?.pause()
        } catch (e: Exception) {
            postErrorCallback(e)
        }
    }

    /**
     * Stops only while playing, then resets and releases. Clearing the field afterwards turns
     * further calls into no-ops, and a failure part way also clears it through postErrorCallback.
     */
    fun release() {
        try {
            if (mediaPlayer?.isPlaying == true) {
                mediaPlayer?.stop()
            }
            mediaPlayer?.reset()
            mediaPlayer?.release()
            mediaPlayer = null
        } catch (e: Exception) {
            postErrorCallback(e)
        }
    }

    fun seekTo(position: Int) {
        try {
            mediaPlayer?.seekTo(position)
        } catch (e: Exception) {
            postErrorCallback(e)
        }
    }

    fun start() {
        try {
            mediaPlayer?.start()
        } catch (e: Exception) {
            postErrorCallback(e)
        }
    }

    fun stop() {
        try {
            mediaPlayer?.stop()
        } catch (e: Exception) {
            postErrorCallback(e)
        }
    }


}
