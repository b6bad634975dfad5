/*
 * Shows the action bar's right image button and sets its icon and click listener only in book view
 * mode, hiding it in any other mode. Returns the shown button, or null when it is hidden or when
 * the view has no such ImageButton.
 */
package fi.selbenix.booklibraryui.fragments.details

import android.view.View
import android.widget.ImageButton
import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.fragments.BookDetailsFragment

fun configureBookActionsButton(
    view: View,
    viewMode: BookDetailsFragment.ViewMode,
    onClickListener: View.OnClickListener,
): View? {
    return (view.findViewById<View>(R.id.booklibraryui_action_bar_right_button) as? ImageButton)?.let { actionButton ->
        if (viewMode == BookDetailsFragment.ViewMode.BOOK) {
            actionButton.apply {
                visibility = View.VISIBLE
                setImageResource(R.drawable.booklibraryui_action_bar_more)
                setOnClickListener(onClickListener)
            }
        } else {
            actionButton.visibility = View.GONE
            null
        }
    }
}
