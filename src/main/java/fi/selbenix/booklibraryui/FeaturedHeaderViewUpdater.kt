/*
 * Callback that refreshes a given featured header view.
 */
package fi.selbenix.booklibraryui

import android.view.View

interface FeaturedHeaderViewUpdater {
    fun updateView(view: View)
}
