/*
 * Shows a list of selectable interest tags with ready and skip buttons, and reports the user's
 * choice to the hosting activity through Listener. The segment built in onAttach supplies the list
 * adapter, the observable subscribed tags and the intro card's close hook, so onAttach must run
 * before onCreateView. Both skip and ready mark personal interests as done in Settings and send
 * analytics events before calling the listener.
 */
package fi.hs.android.personal.interest

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenravo.android.extensions.setObservable
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.providers.SegmentProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.personal.R
import fi.hs.android.personal.databinding.PersonalInterestsFragmentBinding
import org.koin.android.ext.android.inject

class PersonalInterestsFragment : Fragment() {

    interface Listener {
        fun onReady()
        fun onSkip()
    }

    /**
     * Stays null when the host activity does not implement Listener; skip and ready then still
     * save settings and send events but notify no one.
     */
    var listener: Listener? = null
    lateinit var segment: PersonalInterestsSegment
    private val segmentProvider: SegmentProvider by inject()
    private val analytics: Analytics by inject()
    private val settings: Settings by inject()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        segment = PersonalInterestsSegment(segmentProvider)
        listener = activity as? Listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val binding = PersonalInterestsFragmentBinding.inflate(inflater, container, false)

        binding.itemContainer.recyclerView.adapter = segment.adapter()
        binding.itemContainer.recyclerView.layoutManager = LinearLayoutManager(context)

        // The ready button is enabled only while at least one tag is subscribed, and this is
        // re-evaluated each time the observed tags change.
        binding.buttons.readyButton.setObservable(R.id.personal_is_enabled_key, segment.selectionSegment.subscribedTags) {
            isEnabled = !it.isEmpty()
        }
        // Closing the intro card behaves exactly like pressing skip.
        segment.introCardSegment.onClose.value = { skip() }
        binding.buttons.skipButton.setOnClickListener { skip() }
        binding.buttons.readyButton.setOnClickListener { ready() }

        return binding.root
    }

    fun skip() {
        settings.isPersonalInterestsDone = true
        analytics.sendEvent("topic-follow-bubbles", "activate-bypass", "ok")
        listener?.onSkip()
    }

    fun ready() {
        val tags = segment.selectionSegment.subscribedTags
        // The tags are stored before the done flag, whose change delivers the stored tags.
        settings.let {
            it.personalInterestsTags = tags.value
            it.isPersonalInterestsDone = true
        }
        // Sends one enable event per chosen tag, then a single activate-start event.
        for (tag in tags.value) {
            analytics.sendEvent("topic-follow-bubbles", "enable", tag)
        }
        analytics.sendEvent("topic-follow-bubbles", "activate-start", "ok")
        listener?.onReady()
    }

    companion object
}
