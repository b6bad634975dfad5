/*
 * Shows the audio sections list in a vertical RecyclerView whose adapter comes from
 * sectionsContainerSegment, passing along the flag set through createFragment. It reports a
 * section view to analytics when attached. It inflates its view binding in onCreateView, which
 * must run before onActivityCreated reads the binding.
 */
package fi.hs.android.audio.sections

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenravo.android.extensions.argumentBoolean
import fi.hs.android.audio.databinding.AudioSectionsFragmentBinding
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.analytics.EventType
import fi.hs.android.common.api.providers.SegmentProvider
import fi.hs.android.common.fragments.SnapFragment
import org.koin.android.ext.android.inject

class AudioSectionsFragment : SnapFragment() {

    lateinit var binding: AudioSectionsFragmentBinding

    private val segmentProvider: SegmentProvider by inject()
    private val analytics: Analytics by inject()

    /**
     * Assigned by createFragment before the fragment is added, and declared with true as its
     * default.
     */
    var finishOnUserSelection: Boolean by argumentBoolean(true)

    companion object {

        fun createFragment(finishOnUserSelection: Boolean): AudioSectionsFragment =
            AudioSectionsFragment().apply {
                this.finishOnUserSelection = finishOnUserSelection
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AudioSectionsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Skips the analytics event when the fragment has no host activity.
        activity?.let { activity ->
            analytics.sendSectionView(activity, "Kuuntele", EventType.Appear)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            // A new segment and adapter are built each time the activity is created, using the
            // same flag the activity passed in.
            binding.recyclerView.adapter =
                sectionsContainerSegment(segmentProvider, finishOnUserSelection).adapter()
            binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
    }

    /**
     * Left empty, so a request to scroll to the top has no effect.
     */
    override fun smoothScrollToTop() {
        // not supported
    }
}
