/*
 * Shows the audio playlist: a vertical list from the segment provider plus a mini player panel
 * that opens the full player. onCreateView inflates and fills the binding, stores it, then
 * subscribes to the playlist and index observables; onActivityCreated later attaches the list's
 * layout manager and adapter. Playlist changes scroll the list to the current item, index changes
 * slide the panel in or out, and onDestroy closes every stored subscription.
 */
package fi.hs.android.audio.playlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenravo.android.FenravoUtils
import com.fenravo.android.extensions.coerceIntRange
import fi.hs.android.audio.databinding.AudioPlaylistFragmentBinding
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.audio.AudioServiceBindingHandler
import fi.hs.android.common.api.audio.AudioServiceStatus
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.SegmentProvider
import fi.hs.android.common.fragments.SnapFragment
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.android.runAndOnChangeOnMain
import org.koin.android.ext.android.inject

class AudioPlaylistFragment : SnapFragment() {
    companion object {
        fun createFragment(): AudioPlaylistFragment {
            return AudioPlaylistFragment()
        }
    }

    private val statusService: AudioServiceStatus by inject()
    private val segmentProvider: SegmentProvider by inject()
    private val componentProvider: ComponentProvider by inject()
    private val analytics: Analytics by inject()
    private val audioServiceBindingHandler: AudioServiceBindingHandler by inject()

    var subscriptions = emptyArray<Subscription>()
    lateinit var binding: AudioPlaylistFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return AudioPlaylistFragmentBinding.inflate(inflater, container, false)
            .apply {
                handlers = audioServiceBindingHandler
                currentItem = statusService.currentPlaylistItemObservableField
                status = statusService
                // The layout gets the skip step as a whole number of seconds, 15 with the current
                // skipDuration.
                skipAmountSeconds = skipDuration.toSeconds.coerceIntRange()

                // The inner panel view is nullable, so the click handler is set only when that
                // view exists.
                panel.panel?.setOnClickListener { createAudioPlayerActivity() }
            }
            .let { binding = it; it.root }
            .apply {
                // binding is assigned just above, so these callbacks can read it; the layout
                // manager may still be null here because it is only set in onActivityCreated,
                // hence the nullable cast.
                subscriptions += statusService.playlistObservable.runAndOnChangeOnMain {
                    // The index is capped at the playlist size and then doubled: index 3 in a
                    // 5-item list gives position 6, index 9 gives 10.
                    val frontItemsPosition = statusService.index.coerceAtMost(it.size)
                    val position = frontItemsPosition * 2
                    (binding.recyclerView.layoutManager as LinearLayoutManager?)
                        ?.scrollToPositionWithOffset(position, 0)
                }

                // Index -1 slides the panel down by its own height, any other index brings it back
                // to 0; a running animation is cancelled first so the two do not overlap.
                subscriptions += statusService.indexObservable.runAndOnChangeOnMain { index ->
                    binding.panel.panel?.let { panel ->
                        panel.animate().cancel()
                        panel.animate().translationY(
                            when (index) {
                                -1 -> panel.height.toFloat()
                                else -> 0f
                            }
                        ).start()
                    }
                }
            }
    }

    fun createAudioPlayerActivity() {
        context?.let {
            // The request goes through the activity, so the result reaches the activity's
            // onActivityResult, not this fragment's; the analytics event is sent only when a
            // context exists.
            activity?.startActivityForResult(
                componentProvider.createAudioPlayerActivityIntent(it),
                233
            )
            analytics.sendEvent("audio", "expand player", "success")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.apply {
            recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            activity?.let {
                // The adapter is set only while the fragment is attached to an activity.
                recyclerView.adapter = segmentProvider.createAudioPlaylistSegment().adapter()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        FenravoUtils.close(*subscriptions)
    }

    override fun smoothScrollToTop() {
        // Do nothing
    }
}
