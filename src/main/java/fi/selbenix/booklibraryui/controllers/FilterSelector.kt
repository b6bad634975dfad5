/*
 * Common contract for filter controls: they expose the current filter, can resync it with their
 * view, and report changes through SelectionListener.
 */
package fi.selbenix.booklibraryui.controllers

interface FilterSelector {
    fun interface SelectionListener {
        fun onSelectionDidChange(filter: Filter)
    }

    fun verifyCurrentFilterSelection()

    val currentSelection: Filter
}
