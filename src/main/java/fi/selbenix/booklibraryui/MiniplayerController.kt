/*
 * Drives a compact player bar. Button clicks go to the attached AudiobookPlayer or to the
 * AudioPlayerGateway, and onPlaybackStateChanged is where player state arrives to refresh the
 * title, the play/pause icon and the progress. The player reference is set only by
 * onPlaybackStateChanged, so clicks before the first state are ignored or logged. While PLAYING, a
 * main-looper handler reposts updateProgress every second; other states and stopUpdating stop
 * further ticks.
 */
package fi.selbenix.booklibraryui

import android.app.Activity
import android.os.Handler
import android.view.View
import fi.selbenix.booklibraryui.audiobooks.AudiobookPlayer
import fi.selbenix.booklibraryui.audiobooks.DurationFormatter
import fi.selbenix.booklibraryui.audiobooks.PlayerEventListener
import fi.selbenix.booklibraryui.controllers.ListeningPositionController
import fi.selbenix.booklibraryui.databinding.BooklibraryuiMiniplayerBinding
import fi.selbenix.booklibraryui.library.BookLibrary
import fi.selbenix.common.Log
import fi.selbenix.common.utils.AndroidVersionUtils
import fi.selbenix.common.utils.postDelayed

private const val PROGRESS_UPDATE_INTERVAL_MS = 1000L

class MiniplayerController(private val binding: BooklibraryuiMiniplayerBinding) {

    data class Config(
        val progressBarPosition: ProgressBarPosition
    ) {
        enum class ProgressBarPosition {
            TOP,
            BOTTOM
        }

        companion object {
            fun default(): Config {
                return Config(progressBarPosition = ProgressBarPosition.BOTTOM)
            }
        }
    }

    /**
     * Looked up again on every access; it is null when the provider's controller is not a
     * BookLibraryController.
     */
    private val audioPlayerGateway: AudioPlayerGateway?
        get() = (Provider.bookLibraryController.get() as? BookLibraryController)?.audioPlayerGateway

    private var progressUpdateHandler: Handler = AndroidVersionUtils.mainLooperHandler()
    private var audiobookPlayer: AudiobookPlayer? = null
    /**
     * The previous state, kept so the play/pause icon is swapped only when the state actually
     * changes.
     */
    private var lastState: PlayerEventListener.State? = null

    init {
        binding.root.setOnClickListener {
            onDidClickMiniplayer()
        }
        binding.booklibraryuiMiniplayerPlayPause.setOnClickListener {
            onDidClickPlayPause()
        }
        binding.booklibraryuiMiniplayerClose.setOnClickListener {
            onDidClickClose()
        }
    }

    fun applyConfiguration(config: Config) {
        binding.booklibraryuiMiniplayer.let { container ->
            val progressBarContainer = binding.booklibraryuiMiniplayerProgressBarContainer
            // Removing and re-adding makes the progress container the first child (TOP) or last
            // child (BOTTOM), so repeated calls with the same config give the same order.
            container.removeView(progressBarContainer)
            when (config.progressBarPosition) {
                Config.ProgressBarPosition.TOP -> {
                    container.addView(progressBarContainer, 0)
                }
                Config.ProgressBarPosition.BOTTOM -> {
                    container.addView(progressBarContainer)
                }
            }
        }
    }

    fun onPlaybackStateChanged(stateContainer: AudioPlayerGateway.StateContainer) {
        this.audiobookPlayer = stateContainer.audiobookPlayer
        val state = stateContainer.state
        // For example, PLAYING followed by PLAYING gives false, so the icon is left alone while
        // the progress still refreshes.
        val updatePlayButton = (lastState != state)
        lastState = state

        when (state) {
            PlayerEventListener.State.PLAYING -> {
                updateViews(state, updatePlayButton, repeatProgressUpdates = true)
            }
            PlayerEventListener.State.PAUSED -> {
                updateViews(state, updatePlayButton, repeatProgressUpdates = false)
            }
            PlayerEventListener.State.STOPPED -> {
                updateViews(state, updatePlayButton, repeatProgressUpdates = false)
            }
            // NONE cancels pending ticks and hides the bar; UNKNOWN cancels ticks but leaves the
            // views as they are.
            PlayerEventListener.State.NONE -> {
                progressUpdateHandler.removeCallbacksAndMessages(null)
                hideMiniplayer()
            }
            PlayerEventListener.State.UNKNOWN -> {
                Log.warn { "Unknown state received" }
                progressUpdateHandler.removeCallbacksAndMessages(null)
            }
        }
    }

    fun stopUpdating() {
        // Stops the updating of the progress bar
        progressUpdateHandler.removeCallbacksAndMessages(null)
    }

    private fun onDidClickMiniplayer() {
        Log.debug { "" }
        val audiobook = audiobookPlayer?.guid ?: return
        audioPlayerGateway?.openPlayer(audiobook)
    }

    private fun onDidClickPlayPause() {
        Log.debug { "" }
        val audiobookPlayer = this.audiobookPlayer
        if (audiobookPlayer == null) {
            Log.warn { "No audiobook player attached." }
            return
        }
        // When the player can start playing, the start goes through checkPosition; otherwise it
        // toggles directly.
        if (audiobookPlayer.canStartPlaying) {
            checkPosition(audiobookPlayer)
        } else {
            audiobookPlayer.togglePlay()
        }
    }

    private fun onDidClickClose() {
        Log.debug { "" }
        val audiobookPlayer = this.audiobookPlayer ?: return
        // Pauses playback first, then asks the gateway to close the miniplayers for this player.
        if (audiobookPlayer.isPlaying) {
            audiobookPlayer.togglePlay()
        }
        audioPlayerGateway?.closeMiniplayers(audiobookPlayer)
    }

    private fun hideMiniplayer() {
        binding.root.visibility = View.GONE
    }

    private fun updateViews(
        state: PlayerEventListener.State,
        updatePlayButton: Boolean,
        repeatProgressUpdates: Boolean
    ) {
        // Only PLAYING makes the bar visible; PAUSED or STOPPED keep its current visibility, so a
        // hidden bar stays hidden.
        binding.root.visibility = if (state == PlayerEventListener.State.PLAYING) { View.VISIBLE } else { binding.root.visibility }
        binding.root.bringToFront()
        binding.booklibraryuiMiniplayerTitle.text = state.bookTitle
        if (updatePlayButton) {
            if (state == PlayerEventListener.State.PLAYING) {
                binding.booklibraryuiMiniplayerPlayPause.setImageResource(R.drawable.booklibraryui_miniplayer_pause_button)
            } else {
                binding.booklibraryuiMiniplayerPlayPause.setImageResource(R.drawable.booklibraryui_miniplayer_play_button)
            }
        }
        updateProgress(repeatProgressUpdates)
    }

    private fun updateProgress(repeat: Boolean) {
        val audiobookPlayer = this.audiobookPlayer
        // With no player attached, every value is 0.
        val remainingTocEntriesDuration = audiobookPlayer?.remainingTocEntriesDuration ?: 0
        val positionInCurrentTocEntry = audiobookPlayer?.positionInCurrentTocEntry ?: 0
        val totalDuration = audiobookPlayer?.totalDuration ?: 0
        val previousTocEntriesDuration = audiobookPlayer?.previousTocEntriesDuration ?: 0

        // This value fills the remaining label: for example, 3600 minus 600 gives 3000, formatted
        // in seconds. A negative result hides the label and the progress bar.
        val positionInBook = remainingTocEntriesDuration - positionInCurrentTocEntry

        if (positionInBook >= 0) {
            binding.booklibraryuiMiniplayerRemaining.text = DurationFormatter.formatSeconds(positionInBook)
            binding.booklibraryuiMiniplayerRemaining.visibility = View.VISIBLE

            binding.booklibraryuiMiniplayerProgressBar.max = totalDuration
            // Progress is the earlier entries plus the position in the current one, against
            // totalDuration; for example, 1200 + 600 out of 7200.
            binding.booklibraryuiMiniplayerProgressBar.progress = previousTocEntriesDuration + positionInCurrentTocEntry
            binding.booklibraryuiMiniplayerProgressBar.visibility = View.VISIBLE
        } else {
            binding.booklibraryuiMiniplayerRemaining.visibility = View.GONE
            binding.booklibraryuiMiniplayerProgressBar.visibility = View.INVISIBLE
        }
        if (repeat) {
            // Clearing first leaves at most one pending tick, since each PLAYING state change
            // calls this again.
            progressUpdateHandler.removeCallbacksAndMessages(null)
            // Each tick calls updateProgress(true) again, so refreshes repeat every 1000 ms until
            // the callbacks are removed.
            progressUpdateHandler.postDelayed(PROGRESS_UPDATE_INTERVAL_MS) {
                updateProgress(repeat)
            }
        }
    }

    /**
     * Plays through ListeningPositionController when a BookLibrary is available and the view's
     * context is an Activity; otherwise it falls back to togglePlay.
     */
    private fun checkPosition(audiobookPlayer: AudiobookPlayer) {
        (Provider.bookLibrary.get() as? BookLibrary)?.let { library ->
            val activity = binding.root.context
            if (activity is Activity) {
                ListeningPositionController(library).play(activity, audiobookPlayer)
            } else {
                audiobookPlayer.togglePlay()
            }
        } ?: run {
            audiobookPlayer.togglePlay()
        }
    }
}
