/*
 * Extends the news listing so saved articles appear with two extra overlays: a login prompt and an
 * empty-state message. Both are driven by the login observable, and the empty state also depends
 * on the adapter's item count.
 */
package fi.hs.android.saved

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.SafeLoginManager
import fi.hs.android.common.api.auth.SafeViewType
import fi.hs.android.news.NewsFragment
import fi.hs.android.saved.databinding.SavedNoContentFragmentBinding
import fi.hs.android.saved.databinding.SavedNotLoggedInFragmentBinding
import info.ljungqvist.yaol.android.primitive
import org.koin.android.ext.android.inject

class SavedFragment : NewsFragment() {

    private val safeLoginManager by inject<SafeLoginManager>()
    private val safe by inject<Safe>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ctx = context
        val binding = binding
        // Either may be null when the view is no longer attached; then no overlays are added.
        if (ctx != null && binding != null) {
            addSavedInfoLayout(
                ctx,
                binding.frameInternalLayout,
                binding.swipeRefreshContent
            )
        }
    }

    fun addSavedInfoLayout(
        context: Context, frame: ViewGroup, refreshLayout: ViewGroup
    ) {
        val isLoggedInObservable = safe.isLoggedInObservable

        val notLoggedInBinding = SavedNotLoggedInFragmentBinding.inflate(
            layoutInflater, frame, false
        )
        // The prompt is bound to the inverse of the login state, so it hides as soon as login
        // succeeds.
        notLoggedInBinding.setShowLogin(isLoggedInObservable
            .map { !it }
            .primitive())
        notLoggedInBinding.loginButton.setOnClickListener {
            safeLoginManager.openLogin(context, SafeViewType.DirectLogin)
        }
        // Index 0 makes the overlay the first child, drawn beneath the frame's existing children.
        frame.addView(notLoggedInBinding.root, 0)

        val noSavedContentBinding = SavedNoContentFragmentBinding.inflate(
            layoutInflater, refreshLayout, false
        )
        // Shows only when logged in with zero items. A logged-out user with zero items sees the
        // login prompt instead of this message.
        noSavedContentBinding.setNoSavedArticles(isLoggedInObservable
            .join(newsAdapter.itemCountObservable) { isLoggedIn, newsCount ->
                isLoggedIn && newsCount == 0
            }
            .primitive())
        refreshLayout.addView(noSavedContentBinding.root, 0)
    }

    /**
     * The force flag is ignored and every load is forced.
     */
    override fun load(force: Boolean) = super.load(true)

    companion object {
        fun createFragment(pageId: String): SavedFragment {
            // The page id is passed on, with null as the second argument.
            return SavedFragment().setArguments(pageId, null)
        }
    }
}
