/*
 * Hides each newly attached recycler child unless it is at adapter position 0 or contains a snap
 * ad view, and explicitly shows those that are exempt.
 */
package fi.hs.android.news

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import fi.hs.android.appnexus.containsSnapAdView

class StartHidingAttachListener(
    private val recyclerView: RecyclerView
) : RecyclerView.OnChildAttachStateChangeListener {

    override fun onChildViewAttachedToWindow(view: View) {
        val index = recyclerView.getChildAdapterPosition(view)
        // When a view has no valid position, getChildAdapterPosition returns NO_POSITION (-1).
        // That fails index >= 1, so such a view is made visible.
        if (!view.containsSnapAdView() && index >= 1) {
            // Only the first item and snap ad views stay visible
            view.setVisibility(View.INVISIBLE)
        } else {
            view.setVisibility(View.VISIBLE)
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {}
}
