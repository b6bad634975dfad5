/*
 * Wraps an ExoPlayer behind the AudioPlayer interface and publishes its playback state through
 * stateObservable. The internal play call first tears down any earlier player with
 * internalRelease, then builds a new one with a back buffer and speech audio attributes. It
 * attaches a listener that routes ExoPlayer callbacks into onStateChanged, onError and the
 * per-item tag callback, and finally prepares the source and starts playback. The public controls
 * post their work through runInUi and do nothing while no player exists. The player, the
 * subscriptions and the tag callback are shared state, replaced on each internal play call.
 */
package fi.hs.android.audioplayer

import android.content.Context
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.util.Clock
import com.fenravo.android.FenravoUtils
import com.fenravo.android.extensions.coerceIntRange
import com.fenravo.android.runInUi
import com.fenravo.android.time.Duration
import com.fenravo.android.time.milliseconds
import fi.hs.android.common.api.audio.AudioPlayer
import fi.hs.android.common.api.audio.AudioSource
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.mutableObservable

internal class AudioPlayerImpl(
    private val context: Context,
    private val analytics: fi.hs.android.common.api.analytics.Analytics
) : AudioPlayer {

    /**
     * Null before the first internal play call and after internalRelease; every use goes through a
     * safe call, so controls and getters fall back to no-ops or zero then.
     */
    private var exoPlayer: ExoPlayer? = null

    /**
     * Starts STOPPED, but every internal play call passes through RELEASED (from internalRelease)
     * and then PREPARING before the listener drives it further.
     */
    override val stateObservable: MutableObservable<AudioPlayer.State> =
        mutableObservable(AudioPlayer.State.STOPPED)

    /**
     * Closed and emptied by internalRelease; since play releases before subscribing, only the
     * logging subscription from the latest play call is held.
     */
    private var subscriptions: Array<Subscription> = arrayOf()

    /**
     * Overwritten on every internal play call, so the fallback restart in onError, which passes no
     * callback, sets it to null.
     */
    var onMediaSourcePlayStarted: ((tag: Int) -> Unit)? = null

    override fun createAudioSource(): AudioSource = AudioSourceImpl(this)

    internal fun play(
        mediaSource: MediaSource,
        nonFatalErrorMediaSource: MediaSource? = null,
        onAudioSourcePlayStarted: ((tag: Int) -> Unit)? = null
    ) {
        runInUi {
            this.onMediaSourcePlayStarted = onAudioSourcePlayStarted
            // Must come before the new player is built, so the old player is stopped and its
            // subscriptions closed before anything new is registered.
            internalRelease()
            val trackSelector = DefaultTrackSelector(context)
            // setBackBuffer takes an Int of milliseconds, so the duration is clamped into Int
            // range; the true flag keeps the back buffer from a keyframe.
            val loadControl = DefaultLoadControl.Builder().setBackBuffer(
                BACK_BUFFER_DURATION.toMilliseconds.coerceIntRange(),
                true
            ).build()
            exoPlayer = ExoPlayer.Builder(
                /* context = */ context,
                /* renderersFactory = */ DefaultRenderersFactory(context),
                /* mediaSourceFactory = */ DefaultMediaSourceFactory(context),
                /* trackSelector = */ trackSelector,
                /* loadControl = */ loadControl,
                /* bandwidthMeter = */ DefaultBandwidthMeter.Builder(context).build(),
                /* analyticsCollector = */ DefaultAnalyticsCollector(Clock.DEFAULT)
            ).build()
            val audioAttributes = AudioAttributes.Builder().setUsage(C.USAGE_MEDIA)
                .setContentType(C.CONTENT_TYPE_SPEECH).build()
            // The true argument lets ExoPlayer handle audio focus for these media/speech
            // attributes.
            exoPlayer?.setAudioAttributes(audioAttributes, true)
            subscriptions += stateObservable.onChange { logger.debug { "state = $it" } }
            exoPlayer?.addListener(
                object : Player.Listener {
                    // Starts at -1 so the first discontinuity at any real item index counts as a
                    // new item; tags are reported only from onPositionDiscontinuity, not when
                    // preparation starts.
                    private var latestWindowIndex = -1

                    // Read from the current item, and only when the source is a ConcatenatingMediaSource;
                    // a missing or non-Int tag is never reported.
                    private val tag: Any?
                        get() = (mediaSource as? ConcatenatingMediaSource)
                            ?.let { exoPlayer?.currentMediaItem?.localConfiguration?.tag }

                    override fun onPlayerError(error: PlaybackException) {
                        onError(error, nonFatalErrorMediaSource)
                    }

                    override fun onPlaybackStateChanged(playbackState: Int) {
                        onStateChanged(playbackState)
                    }

                    override fun onPlayWhenReadyChanged(
                        playWhenReady: Boolean,
                        reason: Int
                    ) {
                        // The playback state may still be READY here, so re-running the mapping is
                        // what flips the state between PLAYING and PAUSED after play() or pause().
                        exoPlayer?.playbackState?.let { onStateChanged(it) }
                    }

                    // reports the tag of the media item once a new item index is reached
                    override fun onPositionDiscontinuity(
                        oldPosition: Player.PositionInfo,
                        newPosition: Player.PositionInfo,
                        reason: Int
                    ) {
                        // With no player this yields -1, which only differs from the stored index
                        // after a real index was seen.
                        val currentWindowIndex = exoPlayer?.currentMediaItemIndex ?: -1
                        if (latestWindowIndex != currentWindowIndex) {
                            (tag as? Int)?.let { onMediaSourcePlayStarted?.invoke(it) }
                            latestWindowIndex = currentWindowIndex
                        }
                    }
                }
            )
            stateObservable.value = AudioPlayer.State.PREPARING
            exoPlayer?.apply {
                setMediaSource(mediaSource)
                prepare()
                // Playback starts on its own once the player reaches READY, which onStateChanged
                // then reports as PLAYING.
                playWhenReady = true
            }
        }
    }

    fun onStateChanged(playbackState: Int) {
        logger.debug { "onStateChanged state=${playbackState.playbackStateToString()}" }
        // STATE_IDLE and any other value are only logged and leave the published state unchanged.
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                logger.info { "Player buffering" }
                stateObservable.value = AudioPlayer.State.PREPARING
            }
            Player.STATE_READY -> {
                // For example READY with playWhenReady false, as after pause(), gives PAUSED; a
                // null player also counts as false.
                when (exoPlayer?.playWhenReady == true) {
                    true -> {
                        stateObservable.value = AudioPlayer.State.PLAYING
                    }
                    false -> {
                        stateObservable.value = AudioPlayer.State.PAUSED
                    }
                }
            }
            Player.STATE_ENDED -> {
                logger.info { "Player session completed" }
                stateObservable.value = AudioPlayer.State.COMPLETED
            }
        }
    }

    fun onError(error: PlaybackException, nonFatalErrorMediaSource: MediaSource?) {
        fun label(type: String?, cause: Throwable?, responseCode: Int?): String =
            buildString {
                append("type=$type")
                cause?.let { append(" cause=${it::class.java.simpleName}") }
                responseCode?.let { append(" responseCode=$it") }
            }

        logger.info { "Player errorText what = ${error.errorCode}" }
        // Matched by message substring only. When it matches and no fallback was given, nothing
        // further happens: no ERROR state and no analytics event.
        if (error.message?.contains("Searched too many bytes") == true) {
            logger.info { "ERROR: Searched too many bytes dismissed" }
            // The restart passes neither a fallback nor a callback, so a second matching error on
            // the fallback is dropped silently and item tags stop being reported.
            nonFatalErrorMediaSource?.let { play(it) }
        } else {
            stateObservable.value = AudioPlayer.State.ERROR
            analytics.sendEvent(
                "audio",
                "playback failed",
                label(Analytics.getErrorType(error.errorCode), error.cause, error.errorCode)
            )
        }
    }

    /**
     * Matches the value against the four Player state constants by reflection, e.g. the value of
     * STATE_READY gives "STATE_READY"; anything else gives "Unknown".
     */
    fun Int.playbackStateToString(): String =
        sequenceOf(
            Player::STATE_IDLE,
            Player::STATE_BUFFERING,
            Player::STATE_READY,
            Player::STATE_ENDED
        ).firstOrNull { it.get() == this }?.name ?: "Unknown"

    override fun play() {
        runInUi {
            exoPlayer?.playWhenReady = true
        }
    }

    override fun pause() {
        runInUi {
            exoPlayer?.playWhenReady = false
        }
    }

    override fun fastForward(duration: Duration) {
        runInUi {
            logger.debug { "fast forward $currentPosition plus $duration" }
            exoPlayer?.let { player ->
                logger.debug { "player.duration ${player.duration}" }
                // An unknown duration (C.TIME_UNSET, which is negative) or zero skips the seek;
                // otherwise the target is capped at the end, e.g. 50 s plus 30 s in a 60 s clip
                // seeks to 60 s.
                if (player.duration > 0) {
                    logger.debug { "duration is positive, forwarding" }
                    player.seekTo(
                        (player.currentPosition + duration.toMilliseconds)
                            .coerceAtMost(player.duration)
                    )
                } else {
                    logger.debug { "duration is negative, not forwarding" }
                }
            }
        }
    }

    override fun rewind(duration: Duration) {
        runInUi {
            logger.debug { "rewind $currentPosition plus $duration" }
            exoPlayer?.let { player ->
                logger.debug { "player.duration ${player.duration}" }
                if (player.duration > 0) {
                    logger.debug { "duration is positive, rewinding" }
                    // Clamped at the start, e.g. 10 s minus 30 s seeks to 0; as with fastForward,
                    // nothing happens while the duration is unknown.
                    player.seekTo((player.currentPosition - duration.toMilliseconds).coerceAtLeast(0))
                } else {
                    logger.debug { "duration is negative, not rewinding" }
                }
            }
        }
    }

    /**
     * Not posted to the UI thread itself, so callers run it inside runInUi; it sets RELEASED even
     * when no player existed.
     */
    fun internalRelease() {
        exoPlayer?.stop()
        exoPlayer?.release()
        exoPlayer = null
        stateObservable.value = AudioPlayer.State.RELEASED
        FenravoUtils.close(*subscriptions)
        subscriptions = arrayOf()
    }

    override fun release() {
        runInUi {
            internalRelease()
        }
    }

    override fun seek(position: Duration) {
        runInUi {
            // Unlike fastForward and rewind, the target is passed through without clamping or a
            // duration check.
            exoPlayer?.seekTo(position.toMilliseconds)
        }
    }

    override val duration: Duration
        get() =
            exoPlayer?.let { it.duration.takeIf { it != C.TIME_UNSET }?.milliseconds }
                ?: Duration.ZERO

    override val currentPosition: Duration
        get() = exoPlayer?.currentPosition?.milliseconds ?: Duration.ZERO
}
