package fi.pridarel.player2.fragments.playercontrols

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.TextView
import fi.pridarel.core.base.rx2.RxFragment
import fi.pridarel.player.R
import fi.pridarel.player2.data.SeekBarState
import fi.pridarel.player2.fragments.PlayerEnvironmentProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The player's controls over the video: play/pause, seek bar, watched and remaining time, the
 * live label, the title and the next-in-sequence banner. Taps on the video show and hide them. The
 * player and the repositories come from the hosting activity, a [PlayerEnvironmentProvider].
 */
open class PlayerControlsFragment : RxFragment() {

    lateinit var viewModel: PlayerControlsViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val provider = requireActivity() as PlayerEnvironmentProvider
        viewModel = PlayerControlsViewModel(
            provider.getPlayer(),
            requireNotNull(provider.getEnvironment()),
            requireNotNull(provider.getOpalApiRepository()),
            provider.getMccRepository()
        )
        return inflater.inflate(R.layout.controls_overlay, container, false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.init()

        view.findViewById<View>(R.id.controlToggler).setOnTouchListener { _, event ->
            if (event.actionMasked == android.view.MotionEvent.ACTION_UP) viewModel.controlTogglerTaps.onNext(event)
            true
        }
        subscribeToggleVisibility(viewModel.getControlsVisibleState(), view.findViewById(R.id.normalControls))
        subscribeToggleVisibility(viewModel.getControlsBackgroundVisibility(), view.findViewById(R.id.controlsBackground))
        subscribeToggleVisibility(viewModel.isPlayerStateLoading(), view.findViewById(R.id.progressBar))
        subscribeToggleVisibility(viewModel.liveState(), view.findViewById(R.id.liveLabel))
        subscribeToggleVisibility(viewModel.isProgressVisible(), view.findViewById(R.id.bottomControls))

        val playButton = view.findViewById<CompoundButton>(R.id.playButton)
        bind(viewModel.isPlayerStateTryingToPlay()) { playButton.isChecked = it }
        playButton.setOnClickListener {
            viewModel.playButtonCheckedStates.onNext(playButton.isChecked)
            viewModel.playButtonClicks.onNext(Unit)
        }

        val seekBar = view.findViewById<SeekBar>(R.id.seekBar)
        bind(viewModel.getSeekBarValues()) { (progress, _) ->
            seekBar.max = progress.max.toInt()
            seekBar.progress = progress.current.toInt()
        }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) viewModel.seekBarStates.onNext(SeekBarState(SeekBarState.Type.CHANGE, progress.toLong(), bar.max.toLong()))
            }

            override fun onStartTrackingTouch(bar: SeekBar) =
                viewModel.seekBarStates.onNext(SeekBarState(SeekBarState.Type.START, bar.progress.toLong(), bar.max.toLong()))

            override fun onStopTrackingTouch(bar: SeekBar) =
                viewModel.seekBarStates.onNext(SeekBarState(SeekBarState.Type.END, bar.progress.toLong(), bar.max.toLong()))
        })
        bindText(viewModel.getFormattedCurrentlyWatched(), view.findViewById(R.id.progressLabel))
        bindText(viewModel.getFormattedRemaining(), view.findViewById(R.id.lengthLabel))

        val nextInSequence = view.findViewById<View>(R.id.nextInSequence)
        bind(viewModel.getNextInSequenceStatus()) { (show, next) ->
            nextInSequence.visibility = if (show) View.VISIBLE else View.GONE
            view.findViewById<TextView>(R.id.nextInSequenceTitle).text = next.programName
        }
        nextInSequence.setOnClickListener { viewModel.nextInSequenceBannerClicks.onNext(Unit) }
        view.findViewById<View>(R.id.nextInSequenceCloseButton).setOnClickListener {
            viewModel.nextInSequenceCloseClicks.onNext(Unit)
            nextInSequence.visibility = View.GONE
        }

        bindTitle(view)
    }

    /** Shows the program's name in the top controls. */
    open fun bindTitle(view: View) {
        bindText(viewModel.getProgramName(), view.findViewById(R.id.titleLabel))
    }

    private fun bindText(texts: Observable<String>, label: TextView) = bind(texts) { label.text = it }

    private fun <T : Any> bind(values: Observable<T>, onValue: (T) -> Unit) {
        unsubscribeOnDestroyView(values.observeOn(AndroidSchedulers.mainThread()).subscribe { onValue(it) })
    }

    override fun onDestroyView() {
        viewModel.onDestroyView()
        super.onDestroyView()
    }
}
