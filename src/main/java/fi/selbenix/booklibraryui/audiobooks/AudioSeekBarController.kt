/*
 * Drives a SeekBar and three time labels from media session playback state. playbackStateChanged
 * sets the position and, while playing, starts a linear ValueAnimator that moves progress toward
 * the max on its own. A user drag cancels that animator and is reported through SeekListener on
 * release. updateLabels turns millisecond progress into whole seconds, rewrites text only when a
 * second changes, and reports book-wide progress through TotalProgressListener.
 */
package fi.selbenix.booklibraryui.audiobooks

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.support.v4.media.session.PlaybackStateCompat
import android.view.animation.LinearInterpolator
import android.widget.SeekBar
import android.widget.TextView

import fi.selbenix.common.Log

/**
 * This class is responsible for controlling the seek bar progress and highlighting/disabling Total Time Left according to the playback state.
 */
internal class AudioSeekBarController(
    private val seekBar: SeekBar,
    private val listener: SeekListener,
    private val totalProgressListener: TotalProgressListener,
    private val positionLabel: TextView,
    private val remainingLabel: TextView,
    private val totalRemainingLabel: TextView,
) {
    /**
     * Stored as the seek bar max, in milliseconds, since updateLabels divides it by 1000.
     */
    var duration: Long
        get() = seekBar.max.toLong()
        set(value) {
            seekBar.max = value.toInt()
            updateLabels()
        }

    /**
     * The property initializer does not run this setter, so the seek bar keeps its own enabled
     * state until isStreaming is assigned.
     */
    var isStreaming: Boolean = true
        set(value) {
            field = value
            seekBar.isEnabled = !value
        }

    private var progressAnimator: ValueAnimator? = null
    private var isTracking = false
    /**
     * The -1 values mean nothing is cached yet, so the first updateLabels call always writes the
     * position labels.
     */
    private var cachedPosition: Int = -1
    private var cachedTotalRemainingDuration: Int = -1
    private var previousTocEntriesDuration: Int = -1
    /**
     * Seconds; until a positive value arrives, the total-remaining label and listener are skipped.
     */
    private var remainingTocEntriesDuration: Int = -1
    private var lastState: PlaybackStateCompat? = null

    private val seekBarChangedListener = object : SeekBar.OnSeekBarChangeListener {
        // Fires for user drags and for programmatic or animated progress, so the labels follow
        // either.
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            updateLabels()
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            isTracking = true
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // The seek is reported only on release, with the final progress; any running animator
            // was already cancelled on its next tick while isTracking was true.
            listener.onSeek(this@AudioSeekBarController.seekBar.progress)
            isTracking = false
        }
    }

    /*
     * Sets the playback state and its position
     */
    fun playbackStateChanged(
        state: PlaybackStateCompat?,
        previousTocEntriesDuration: Int,
        remainingTocEntriesDuration: Int,
    ) {
        // The old animator is dropped first, so two animators never write progress at once.
        progressAnimator?.cancel()
        progressAnimator = null

        val position = (state?.position ?: 0L).toInt()
        seekBar.progress = position

        if (state != null && state.state == PlaybackStateCompat.STATE_PLAYING) {
            // Remaining milliseconds divided by speed give wall-clock time, e.g. max 60000,
            // position 30000, speed 2.0 give 15000 ms; a position past max gives a negative time
            // and no animation.
            val animationTime = (seekBar.max - position) / state.playbackSpeed

            Log.verbose { "animation time: $animationTime" }
            if (animationTime >= 0) {
                progressAnimator = ValueAnimator.ofInt(position, seekBar.max)
                    .setDuration(animationTime.toLong()).apply {
                        interpolator = LinearInterpolator()
                        addUpdateListener { onAnimationUpdate(it) }
                        start()
                    }
            } else {
                Log.warn { "Duration is negative" }
            }
        }
        // Stored before updateLabels, which reads both for the total-remaining label.
        this.previousTocEntriesDuration = previousTocEntriesDuration
        this.remainingTocEntriesDuration = remainingTocEntriesDuration
        lastState = state
        updateLabels()
    }

    private fun onAnimationUpdate(valueAnimator: ValueAnimator?) {
        // A user drag stops the animation so it doesn't fight the thumb; it is not restarted here.
        if (isTracking) {
            valueAnimator?.cancel()
            return
        }

        val value = (valueAnimator?.animatedValue ?: 0) as Int
        seekBar.progress = value
        updateLabels()
    }

    @SuppressLint("SetTextI18n")
    private fun updateLabels() {
        // Integer division floors to whole seconds, e.g. 61999 ms gives 61.
        val position = seekBar.progress / 1000
        val duration = seekBar.max / 1000

        // Text changes only when the whole second changes, not on every animation frame.
        if (position != cachedPosition) {
            positionLabel.text = DurationFormatter.formatSeconds(position)
            remainingLabel.text = '-' + DurationFormatter.formatSeconds(duration - position)
            cachedPosition = position
        }

        if (remainingTocEntriesDuration > 0) {
            // e.g. 3600 remaining and position 120 give 3480 left, and the listener gets previous
            // + 120 as total progress.
            val totalRemainingDuration = remainingTocEntriesDuration - position
            if (totalRemainingDuration != cachedTotalRemainingDuration) {
                val context = totalRemainingLabel.context
                val remaining = DurationFormatter
                    .formatSeconds(
                        totalRemainingDuration,
                        context.getString(R.string.audiobooksTotalTimeRemainingHoursSeparator),
                        context.getString(R.string.audiobooksTotalTimeRemainingMinutesSeparator),
                    )

                totalRemainingLabel.text = context.getString(R.string.audiobooksTotalTimeRemaining, remaining)
                cachedTotalRemainingDuration = totalRemainingDuration
                totalProgressListener.onUpdate((previousTocEntriesDuration + position), totalRemainingDuration)
            }
        }

        // Runs on every call, so the label follows play and pause even when no text changed; a
        // null state counts as not playing.
        totalRemainingLabel.isEnabled = lastState?.state == PlaybackStateCompat.STATE_PLAYING
    }

    /*
     * Listener for when the user has moved the seekbar
     */
    interface SeekListener {
        fun onSeek(position: Int)
    }

    /**
     * Listener for when the playback progress has changed.
     */
    interface TotalProgressListener {
        fun onUpdate(totalProgress: Int, totalRemainingDuration: Int)
    }

    /**
     * The listener property is declared above this block, so it is already initialised when
     * registered.
     */
    init {
        seekBar.setOnSeekBarChangeListener(seekBarChangedListener)
    }
}
