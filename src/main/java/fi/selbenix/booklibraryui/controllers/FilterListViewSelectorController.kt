/*
 * Shows the current filter as an icon and label row, and opens FilterSelectorFragment in the
 * current library tab so it can be changed. The selection is stored per UUID in a companion map
 * rather than in the instance, so a new controller with the same uuid sees it; this class only
 * reads it and falls back to ALL.
 */
package fi.selbenix.booklibraryui.controllers

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.openFragmentInCurrentBookLibraryTab
import java.util.UUID

internal class FilterListViewSelectorController(filterView: View, private val uuid: UUID) : FilterSelector {
    companion object {
        /**
         * Shared by every instance in the process and keyed by uuid; entries are never removed
         * here.
         */
        val selections = mutableMapOf<UUID, Filter>()
    }

    private val icon: ImageView = filterView.findViewById(R.id.booklibraryuiFilterItemIcon)
    private val label: TextView = filterView.findViewById(R.id.booklibraryuiFilterItem)

    /**
     * Nothing to resync, since currentSelection is read directly from selections each time.
     */
    override fun verifyCurrentFilterSelection() {
        // No-op
    }

    override val currentSelection: Filter
        get() = selections[uuid] ?: Filter.ALL

    /**
     * Nothing calls this automatically when selections changes; call it to refresh the row.
     */
    fun updateView() {
        icon.setImageResource(currentSelection.imageResourceId)
        label.setText(currentSelection.titleResourceId)
    }

    fun showSelectorView(filters: List<Filter>) {
        val selectorController = FilterSelectorFragment.create(filters, uuid, currentSelection)
        openFragmentInCurrentBookLibraryTab(selectorController)
    }
}
