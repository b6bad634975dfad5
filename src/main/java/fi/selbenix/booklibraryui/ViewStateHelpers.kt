/*
 * Shows exactly one of the content, loading and error views for a view state and hides the other
 * two with GONE. A null content view is skipped, and any other state leaves all three views as
 * they are.
 */
package fi.selbenix.booklibraryui

import android.view.View
import fi.selbenix.booklibraryui.feed.ViewState

internal fun updateViewsWithViewState(
    viewState: ViewState,
    contentView: View?,
    loadingView: View,
    errorView: View,
) {
    when (viewState) {
        ViewState.CONTENT -> {
            contentView?.visibility = View.VISIBLE
            loadingView.visibility = View.GONE
            errorView.visibility = View.GONE
        }
        ViewState.LOADING -> {
            contentView?.visibility = View.GONE
            loadingView.visibility = View.VISIBLE
            errorView.visibility = View.GONE
        }
        ViewState.ERROR -> {
            contentView?.visibility = View.GONE
            loadingView.visibility = View.GONE
            errorView.visibility = View.VISIBLE
        }
        else -> {}
    }
}
