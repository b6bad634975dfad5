/*
 * Connects a three-way archive tab choice to a tab bar's click listeners and selection flags. All
 * six values share one MutableObservable: listeners write the tab into it, and flags are derived
 * from it, so at most one flag is true.
 */
package fi.hs.android.issues.archive

import android.view.View

import androidx.databinding.ObservableBoolean

import fi.hs.android.common.api.providers.IssuesArchiveTab

import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.android.primitive

data class TabBarData(
    val onAllClick: View.OnClickListener,
    val onLoadedClick: View.OnClickListener,
    val onFilterClick: View.OnClickListener,
    val allSelected: ObservableBoolean,
    val loadedSelected: ObservableBoolean,
    val filterSelected: ObservableBoolean
) {
    companion object {
        /**
         * Clicks only set the observable; selection flags follow through the mapped observables
         * and are never set directly.
         */
        fun create(tabObservable: MutableObservable<IssuesArchiveTab>) = TabBarData(
            onAllClick = View.OnClickListener { tabObservable.value = IssuesArchiveTab.ALL },
            onLoadedClick = View.OnClickListener { tabObservable.value = IssuesArchiveTab.LOADED },
            onFilterClick = View.OnClickListener { tabObservable.value = IssuesArchiveTab.FILTERED },
            allSelected = tabObservable.map { it == IssuesArchiveTab.ALL }.primitive(),
            loadedSelected = tabObservable.map { it == IssuesArchiveTab.LOADED }.primitive(),
            filterSelected = tabObservable.map { it == IssuesArchiveTab.FILTERED }.primitive()
        )
    }
}
