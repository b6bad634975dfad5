/*
 * Drives an audio player screen: a ViewPager of playlist items plus a control panel, both bound to
 * an injected AudioServiceStatus. When the view is created, the fragment subscribes to status
 * observables so the pager page and seek bar follow playback; each subscription is closed when the
 * fragment is destroyed. User actions go back to the player service as intents built by
 * ComponentProvider. Dragging the seek bar pauses playback, and releasing it seeks, then plays.
 * Swiping the pager starts playback of the item on that page.
 */
package fi.hs.android.audio.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.databinding.ObservableField
import androidx.viewpager.widget.ViewPager
import com.fenravo.android.extensions.coerceIntRange
import com.fenravo.android.extensions.gone
import com.fenravo.android.extensions.ifContext
import com.fenravo.android.extensions.visible
import com.fenravo.android.pass
import com.fenravo.android.time.Duration
import com.fenravo.android.time.milliseconds
import fi.hs.android.audio.R
import fi.hs.android.audio.databinding.AudioPlayerFragmentBinding
import fi.hs.android.common.api.audio.ArticlePlaylistItem
import fi.hs.android.common.api.audio.AudioServiceBindingHandler
import fi.hs.android.common.api.audio.AudioServiceStatus
import fi.hs.android.common.api.audio.PodcastPlaylistItem
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.fragments.SnapFragment
import info.ljungqvist.yaol.android.closeOnDestroy
import info.ljungqvist.yaol.android.observableField
import info.ljungqvist.yaol.android.runAndOnChangeOnMain
import org.koin.android.ext.android.inject

class AudioPlayerFragment : SnapFragment() {

    companion object {
        fun createFragment() = AudioPlayerFragment()
    }

    override fun smoothScrollToTop() = Unit

    internal val statusService: AudioServiceStatus by inject()
    val audioServiceBindingHandler: AudioServiceBindingHandler by inject()
    internal val componentProvider: ComponentProvider by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = AudioPlayerFragmentBinding.inflate(inflater, container, false)
        // parentFragmentManager throws when the fragment is not added, so the adapter is only
        // attached when isAdded is true.
        val fragmentManager = if (isAdded) parentFragmentManager else null
        fragmentManager?.let { binding.viewPager.adapter = AudioPlayerPagerAdapter(it, statusService) }
        binding.status = statusService
        binding.handlers = audioServiceBindingHandler

        statusService.currentPlaylistItemObservable.runAndOnChangeOnMain {
            // The page is changed without a drag, so the page-change listener's userDragged flag
            // stays false and no new playback is started.
            binding.viewPager.setCurrentItem(statusService.playlist.indexOf(statusService.currentPlaylistItem), false)
        }.closeOnDestroy(this)

        statusService.mediaPositionObservable.runAndOnChangeOnMain {
            // SeekBar works in Int, so the millisecond values go through coerceIntRange before max
            // and progress are set.
            binding.controlPanel.seekBar.max = it.duration.toMilliseconds.coerceIntRange()
            binding.controlPanel.seekBar.progress = it.position.toMilliseconds.coerceIntRange()
        }.closeOnDestroy(this)


        // Both texts are formatted against the total duration, so they share one format. For a
        // duration of 1 h 05 min, a position of 90 s also shows an hours field.
        binding.data = Data(
            statusService.mediaPositionObservable.map { it.position.toTimeString(it.duration) }.observableField(),
            statusService.mediaPositionObservable.map { it.duration.toTimeString(it.duration) }.observableField()
        )

        // Seek bar visibility is chosen once, from the item current at view creation; it is not
        // re-evaluated when the item changes.
        when (statusService.currentPlaylistItem) {
            is ArticlePlaylistItem -> {
                binding.controlPanel.seekBarContainer.gone()
            }
            is PodcastPlaylistItem -> {
                binding.controlPanel.seekBarContainer.visible()
                binding.controlPanel.seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener)
            }
            else -> pass
        }

        binding.viewPager.addOnPageChangeListener(onPageChangeListener)

        return binding.root
    }

    /**
     * With maxDuration of at least one hour, 3725 s formats as 1, 2, 5 (hours, minutes, seconds).
     * Below an hour only minutes and seconds are used, so 125 s gives 2, 5. When ifContext yields
     * null, the text is "00:00".
     */
    fun Duration.toTimeString(maxDuration: Duration) = ifContext {
        val seconds = toSeconds

        if (maxDuration.toHours >= 1) {
            it.getString(R.string.audio_player_progress_bar_time_format_with_hours_mins_seconds)
                .format(seconds / 60 / 60, seconds / 60 % 60, seconds % 60)
        } else {
            it.getString(R.string.audio_player_progress_bar_time_format_with_mins_seconds)
                .format(seconds / 60 % 60, seconds % 60)
        }
    } ?: "00:00"

    private val onSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Only user drags count; the progress set by the mediaPosition observer would
            // otherwise feed back into the status.
            if (fromUser) {

                // Update status directly instead of waiting for service response
                val oldStatus = statusService.mediaPosition
                // The duration is kept and only the position is replaced, so the labels and seek
                // bar follow the thumb while dragging.
                statusService.mediaPosition = AudioServiceStatus.MediaPosition(
                    progress.milliseconds, oldStatus.duration
                )
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            // Playback is paused for the whole drag, and resumes in onStopTrackingTouch.
            ifContext { context ->
                componentProvider.createAudioPauseIntent(context).let { context.startService(it) }
            }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            ifContext { context ->
                val position = seekBar?.progress?.milliseconds ?: Duration.ZERO
                // The seek intent is started before the play intent, so playback resumes at the
                // released position. A null seekBar seeks to zero.
                listOf(
                    componentProvider.createAudioSeekIntent(context, position),
                    componentProvider.createAudioPlayIntent(context)
                ).forEach { context.startService(it) }
            }
        }
    }

    private val onPageChangeListener = object : ViewPager.OnPageChangeListener {

        // Set when a drag begins and cleared in onPageSelected, so only a page selected after a
        // user drag starts playback.
        var userDragged = false

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
        override fun onPageSelected(position: Int) {
            if (userDragged) {
                userDragged = false
                // The pager position indexes the playlist directly. Podcast items also pass their
                // title and playlistText as strings.
                ifContext { context ->
                    when (val playlistItem = statusService.playlist[position]) {
                        is ArticlePlaylistItem -> context.startService(componentProvider.createAudioPlayIntent(context, playlistItem.id))
                        is PodcastPlaylistItem -> context.startService(
                            componentProvider.createAudioPodcastPlayIntent(
                                context, playlistItem.id, playlistItem.title.toString(), playlistItem.playlistText.toString()
                            )
                        )
                        else -> pass
                    }
                }
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                userDragged = true
            }
        }
    }

    /**
     * Holds the formatted position and duration texts exposed to the layout binding.
     */
    class Data(
        val mediaPositionText: ObservableField<String>,
        val mediaDurationText: ObservableField<String>
    )
}
