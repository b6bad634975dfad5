/*
 * Replaces the stock media route controller content with a custom layout and drives playback
 * through a GoogleCastManager. onCreateMediaControlView inflates the layout and caches its views,
 * which must happen before onStart wires listeners and subscribes to the manager's state streams.
 * Every subscription is registered with RxLifecyclable and disposed in onStop, so each start
 * creates fresh subscriptions. The seek buttons and the progress subscription share
 * lastButtonSeek, which stops remote progress from overwriting a button jump for three seconds.
 */
package fi.pridarel.googlecast.mediaroute

import android.content.Context
import android.os.Bundle
import android.view.DragEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.ToggleButton

import androidx.appcompat.widget.AppCompatImageView
import androidx.mediarouter.app.MediaRouteControllerDialog

import fi.pridarel.core.base.rx2.RxLifecyclable
import fi.pridarel.googlecast.R
import fi.pridarel.googlecast.casting.GoogleCastManager
import fi.pridarel.player2.players.domain.PlayerStates

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables

/**
 * When compactMode is true, the hint text stays hidden even while content is casting.
 */
internal open class PridarelMediaRouteControllerDialog(
    context: Context,
    val googleCastManager: GoogleCastManager,
    private val compactMode: Boolean
) : MediaRouteControllerDialog(context) {
    private val rxLifecyclable = RxLifecyclable()
    private lateinit var seekBar: SeekBar
    /**
     * Wall-clock millis of the last forward or backward press; the initial 0 means progress
     * updates are applied at once.
     */
    private var lastButtonSeek: Long = 0
    private lateinit var forwardButton: AppCompatImageView
    private lateinit var backwardButton: AppCompatImageView
    private lateinit var playPauseView: ToggleButton
    private lateinit var titleView: TextView
    private lateinit var hintText: TextView
    private lateinit var emptyView: TextView

    override fun onCreateMediaControlView(savedInstanceState: Bundle?): View {
        // Inflated without a parent; every lateinit view below is assigned here, and touching one
        // before this runs throws.
        val root = layoutInflater.inflate(R.layout.pridarel_cast_dialog, null) as ViewGroup
        seekBar = root.findViewById(R.id.seekBar)
        forwardButton = root.findViewById(R.id.forwardButton)
        backwardButton = root.findViewById(R.id.backwardButton)
        playPauseView = root.findViewById(R.id.playPauseView)
        titleView = root.findViewById(R.id.titleView)
        hintText = root.findViewById(R.id.hintText)
        emptyView = root.findViewById(R.id.emptyView)
        return root
    }

    override fun onStart() {
        super.onStart()
        bindThumbnailContent()
        bindCurrentProgress()
        bindPlayButtonStatus()
        bindProgressBar()
        bindPlayPauseButton()
        bindSeekButtons()
        bindSeekButtonStatus()
        bindHintText()
        bindEmptyText()
    }

    private fun bindEmptyText() {
        // The castingVideoContent theme attribute defaults to true, so themes that don't set it
        // get the video message; recycle in finally releases the TypedArray even if a lookup
        // throws.
        val attributes = context.theme.obtainStyledAttributes(R.styleable.PridarelCastingStyle)
        try {
            if (attributes.getBoolean(R.styleable.PridarelCastingStyle_castingVideoContent, true)) {
                emptyView.setText(R.string.error_not_playing_chromecast_video)
            } else {
                emptyView.setText(R.string.error_not_playing_chromecast_audio)
            }
        } finally {
            attributes.recycle()
        }
    }

    private fun bindHintText() {
        hintText.setOnClickListener {
            googleCastManager.playerViewOpens.onNext(true)
            dismiss()
        }
    }

    private fun bindSeekButtons() {
        forwardButton.setOnClickListener {
            // Jumps 15000 forward, clamped to the seek bar max: with max 100000, progress 90000
            // goes to 100000 and progress 50000 goes to 65000.
            val position = if (seekBar.max - seekBar.progress <= 15000) {
                seekBar.max
            } else {
                seekBar.progress + 15000
            }
            googleCastManager.seek(position)
            // The bar is moved locally and timestamped so bindCurrentProgress ignores remote
            // progress for the next three seconds.
            seekBar.progress = position
            lastButtonSeek = System.currentTimeMillis()
        }
        backwardButton.setOnClickListener {
            // Jumps 15000 back, clamped at 0: progress 10000 goes to 0 and 40000 goes to 25000.
            val position = if (seekBar.progress < 15000) {
                0
            } else {
                seekBar.progress - 15000
            }
            googleCastManager.seek(position)
            seekBar.progress = position
            lastButtonSeek = System.currentTimeMillis()
        }
    }

    private fun bindPlayPauseButton() {
        playPauseView.setOnClickListener { view ->
            if (!(view as ToggleButton).isChecked) {
                googleCastManager.pause()
            } else {
                googleCastManager.resume()
            }
        }
    }

    private fun bindProgressBar() {
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Seeking happens only when the thumb is released, since onProgressChanged does
                // nothing.
                googleCastManager.seek(seekBar.progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onProgressChanged(
                seekBar: SeekBar,
                newPosition: Int,
                userToggled: Boolean
            ) {
            }
        })
        // Every drag event is accepted by returning true, but only a drop seeks.
        seekBar.setOnDragListener { _, event ->
            if (event.action == DragEvent.ACTION_DROP) {
                googleCastManager.seek(event.x.toInt())
            }
            true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun bindPlayButtonStatus() {
        rxLifecyclable.unsubscribeOnStop(
            googleCastManager
                .playerState
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Checked exactly when the state is one of PlayerStates.playing.
                    playPauseView.isChecked =
                        PlayerStates.playing.contains(it)
                }
        )
    }

    private fun bindSeekButtonStatus() {
        // combineLatest emits only once both streams have produced a value, then on every change
        // of either. Ad playback or a progress max of 0 hides both seek buttons and disables the
        // bar.
        rxLifecyclable.unsubscribeOnStop(
            Observables.combineLatest(
                googleCastManager.playerState,
                googleCastManager.progressState
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (state, progress) ->
                    val visibility =
                        if (PlayerStates.adPlayback.contains(state) || progress.max == 0L) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    backwardButton.visibility = visibility
                    forwardButton.visibility = visibility
                    seekBar.isEnabled = visibility == View.VISIBLE
                }
        )
    }

    override fun onStop() {
        super.onStop()
        // Disposes every subscription made by the bind methods started in onStart.
        rxLifecyclable.onStop()
    }

    /**
     * With nothing casting, only emptyView stays visible. This method can hide the seek buttons
     * but never shows them; only bindSeekButtonStatus makes them visible.
     */
    private fun setVisibility(castingSomething: Boolean) {
        val contentVisibility = if (castingSomething) View.VISIBLE else View.GONE
        val youtubePlayerButtonVisibility =
            if (!castingSomething || compactMode) View.GONE else View.VISIBLE
        seekBar.visibility = contentVisibility
        titleView.visibility = contentVisibility
        playPauseView.visibility = contentVisibility
        if (!castingSomething) {
            backwardButton.visibility = View.GONE
            forwardButton.visibility = View.GONE
        }
        hintText.visibility = youtubePlayerButtonVisibility
        emptyView.visibility = if (castingSomething) View.GONE else View.VISIBLE
    }

    private fun bindCurrentProgress() {
        rxLifecyclable.unsubscribeOnStop(
            googleCastManager
                .currentContentProgress
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Don't update if the user manually changed position within last three seconds
                    if (System.currentTimeMillis() - lastButtonSeek >= 3000) {
                        // Max is set before progress because SeekBar clamps progress to the
                        // current max; both Long values are narrowed with toInt.
                        seekBar.max = it.max.toInt()
                        seekBar.progress = it.current.toInt()
                    }
                }
        )
    }

    private fun bindThumbnailContent() {
        rxLifecyclable.unsubscribeOnStop(
            googleCastManager
                .currentContent
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Null or invalid content counts as not casting; the title is left unchanged
                    // then but hidden by setVisibility.
                    val isVideo = it != null && it.isValidContent
                    setVisibility(isVideo)
                    if (isVideo) {
                        titleView.text = it.programName
                    }
                }
        )
    }
}
