/*
 * Wraps an optional ExoPlayer so that no exception escapes. Getters fall back to -1, false or
 * null, and commands do nothing when there is no player. A caught exception is logged, drops the
 * player reference and is handed to errorCallback through a zero-delay post on the current
 * looper's handler. After a failure, every later call behaves as if no player were set.
 */
package fi.selbenix.booklibraryui.audiobooks

import androidx.media3.common.C
import androidx.media3.common.PlaybackParameters
import androidx.media3.exoplayer.ExoPlayer
import fi.selbenix.common.Log
import fi.selbenix.common.utils.AndroidVersionUtils
import fi.selbenix.common.utils.postDelayed

/**
 * A thin wrapper over [ExoPlayer] that catches its exceptions and reports them
 * via [errorCallback].
 */
class MediaPlayerWrapper(mediaPlayer: ExoPlayer?, private val errorCallback: (exception: Exception) -> Unit) {
    var mediaPlayer: ExoPlayer? = mediaPlayer
        private set

    /**
     * The Long millisecond position is narrowed to Int; -1 covers both a missing player and a
     * failure.
     */
    val currentPosition: Int get() {
        return try {
            mediaPlayer?.currentPosition?.toInt() ?: -1
        } catch (e: Exception) {
            postErrorCallback(e)

            -1
        }
    }

    val duration: Int get() {
        return try {
            // C.TIME_UNSET also becomes -1, giving callers one value for an unknown duration.
            mediaPlayer?.duration?.let { if (it == C.TIME_UNSET) -1 else it.toInt() } ?: -1
        } catch (e: Exception) {
            postErrorCallback(e)

            -1
        }
    }

    val isPlaying: Boolean get() {
        return try {
            mediaPlayer?.isPlaying ?: false
        } catch (e: Exception) {
            postErrorCallback(e)

            false
        }
    }

    var playbackParams: PlaybackParameters?
    get() {
        return try {
            mediaPlayer?.playbackParameters
        } catch (e: Exception) {
            postErrorCallback(e)

            null
        }
    }

    set(value) {
        try {
            if (value != null) {
                mediaPlayer?.playbackParameters = value
            } else {
                Log.warn { "No params given" }
            }
        } catch (e: Exception) {
            postErrorCallback(e)
        }
    }

    /**
     * Keeps the pitch and changes only the speed.
     */
    fun setPlaybackSpeed(speed: Float) {
        // Without a player the getter yields null, so DEFAULT is used, but the setter then has no
        // player to apply it to.
        playbackParams = (playbackParams ?: PlaybackParameters.DEFAULT).withSpeed(speed)
    }

    /**
     * If stop or release throws, mediaPlayer is not cleared, and with postCallbackOnError false
     * the failure is also neither logged nor reported.
     */
    fun release(postCallbackOnError: Boolean = true) {
        try {
            if (mediaPlayer?.isPlaying == true) {
                mediaPlayer?.stop()
            }

            mediaPlayer?.release()
            mediaPlayer = null
        } catch (e: Exception) {
            if (postCallbackOnError) {
                postErrorCallback(e)
            }
        }
    }

    fun start() {
        try {
            mediaPlayer?.play()
        } catch (e: Exception) {
            postErrorCallback(e)
        }
    }

    fun pause() {
        try {
            mediaPlayer?.pause()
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

    fun seekTo(position: Int) {
        try {
            mediaPlayer?.seekTo(position.toLong())
        } catch (e: Exception) {
            postErrorCallback(e)
        }
    }

    private fun postErrorCallback(exception: Exception) {
        Log.error(exception)

        // Later calls become no-ops, and posting rather than calling inline lets the failing call
        // return its fallback first.
        mediaPlayer = null

        AndroidVersionUtils.currentLooperHandler().postDelayed(0) {
            errorCallback(exception)
        }
    }
}
