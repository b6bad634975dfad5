/*
 * Base fragment that lists a subclass-supplied tag segment in a RecyclerView next to login state.
 * onCreateView inflates the binding, wires the login and tag-presence flags and the login button,
 * and sets up the list. onResume attaches the segment's adapter and then asks the subclass to
 * refresh tags. onPause detaches the segment, so attach and detach come in pairs.
 */
package fi.hs.android.tag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenravo.android.extensions.ifContext
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.SafeLoginManager
import fi.hs.android.common.api.auth.SafeViewType
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.fragments.SnapFragment
import fi.hs.android.database.Database
import fi.hs.android.tag.databinding.TagFragmentBinding
import fi.hs.android.tag.koin.DelegateProvider
import info.ljungqvist.yaol.android.primitive
import org.koin.android.ext.android.inject

abstract class AbstractTagsFragment : SnapFragment() {

    private val componentProvider by inject<ComponentProvider>()
    internal val safeLoginManager by inject<SafeLoginManager>()
    internal val safe by inject<Safe>()
    val delegateProvider by inject<DelegateProvider>()
    val db by inject<Database>()

    abstract val tagsSegment: AbstractTagsSegment

    private var binding: TagFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = TagFragmentBinding.inflate(inflater, container, false)
        // Everything in this block runs only if ifContext invokes it; the binding is stored and
        // returned either way.
        ifContext { context ->
            binding.setLoggedIn(safe.isLoggedInObservable.primitive())
            binding.setHasTags(tagsSegment.hasTags.primitive())
            // The host activity is checked only once, when the view is created.
            binding.setInSuggestedTagsActivity(activity is SuggestedTagsActivity)

            binding.loginButton.setOnClickListener {
                safeLoginManager.openLogin(context, SafeViewType.DirectLogin)
            }
            binding.recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(DividerDecoration(context))
            }
        }
        this.binding = binding
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The adapter is set again on every resume to pair with detach in onPause. Before
        // onCreateView, binding is null and this does nothing. refreshTags runs only after the
        // adapter is in place.
        binding?.recyclerView?.adapter = tagsSegment.adapter()
        refreshTags()
    }

    override fun onPause() {
        // The segment is detached before the superclass pause runs.
        tagsSegment.detach()
        super.onPause()
    }

    abstract fun refreshTags()

    override fun smoothScrollToTop() {
        // This does nothing while no view binding exists.
        binding?.recyclerView?.smoothScrollToPosition(0)
    }
}
