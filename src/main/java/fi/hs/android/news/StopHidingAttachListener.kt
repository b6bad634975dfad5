/*
 * Makes each recycler child visible as it attaches, undoing the INVISIBLE set by
 * StartHidingAttachListener. Detaching does nothing.
 */
package fi.hs.android.news

import android.view.View

import androidx.recyclerview.widget.RecyclerView

object StopHidingAttachListener : RecyclerView.OnChildAttachStateChangeListener {

    override fun onChildViewAttachedToWindow(view: View) {
        view.setVisibility(View.VISIBLE)
    }

    override fun onChildViewDetachedFromWindow(view: View) {}
}
