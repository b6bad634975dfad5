/*
 * Binds a segmented radio group of two or three buttons to a list of filters and tells a listener
 * when the choice changes. The init block checks the filter count, labels the middle button, picks
 * the initially checked button and passes the buttons to SegmentedControlController. That
 * controller's callback maps the tapped button back to the filter at the same index. When the
 * group is a SegmentedGroup, its tint follows ColorProvider until onDestroyView disposes that
 * subscription.
 */
package fi.selbenix.booklibraryui.controllers

import android.widget.RadioButton
import android.widget.RadioGroup
import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.binding.ColorProvider
import fi.selbenix.common.RAssert
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.rxjava.disposables.Disposable
import info.hoang8f.android.segmented.SegmentedGroup

internal class FilterRadioGroupSelectorController(
    private val radioGroup: RadioGroup,
    private val selectionListener: FilterSelector.SelectionListener,
    private val filters: List<Filter>,
    initialFilter: Filter? = null
) : FilterSelector {
    private var colorUpdateDisposable: Disposable? = null

    override var currentSelection: Filter = initialFilter ?: Filter.ALL
        private set

    private val segmentedControlController: SegmentedControlController

    init {
        // The buttons pair with filters by index: 0 is all books, 1 is the filtered button, and 2
        // is downloaded.
        RAssert.assert_(filters.size == 2 || filters.size == 3)

        val allBooksButton = radioGroup.findViewById<RadioButton>(R.id.segmentedControlButtonAllBooks)
        val allBooksFilteredButton = radioGroup.findViewById<RadioButton>(R.id.segmentedControlButtonAllBooksFiltered)
        // Only CURRENTLY_READING at index 1 gets the currently-reading label; any other filter
        // there shows the audiobooks label.
        allBooksFilteredButton.text = when (filters[1]) {
            Filter.CURRENTLY_READING -> radioGroup.resources.getString(R.string.booklibraryui_segmented_control_library_currently_reading)
            else -> radioGroup.resources.getString(R.string.booklibraryui_segmented_control_library_audiobooks)
        }

        val radioButtons = mutableListOf(allBooksButton, allBooksFilteredButton)
        // The downloaded button is looked up and added only when there are three filters.
        // Otherwise it is null, so an initial DOWNLOADED selection falls through the elvis to the
        // all-books button.
        val downloadedButton = if (filters.size == 3) {
            radioGroup.findViewById<RadioButton>(R.id.segmentedControlButtonDownloaded).also { downloadedButton ->
                radioButtons.add(downloadedButton)
            }
        } else {
            null
        }

        // Pick the button matching the current selection, falling back to the all books button.
        val defaultButton: RadioButton = when (currentSelection) {
            Filter.ALL -> allBooksButton
            Filter.AUDIOBOOKS, Filter.CURRENTLY_READING -> allBooksFilteredButton
            Filter.DOWNLOADED -> downloadedButton
            else -> {
                // For example, an initial COMPLETED selection reaches this branch; after the
                // assertion, the all-books button is checked.
                RAssert.fail { "Unexpected filter in list of filters: $currentSelection" }
                allBooksButton
            }
        } ?: allBooksButton

        // Tapping the button that already matches currentSelection causes no listener call,
        // because changeSelection compares before notifying.
        segmentedControlController = SegmentedControlController(radioButtons, defaultButton, {
            when (it) {
                allBooksButton -> changeSelection(filters[0])
                allBooksFilteredButton -> changeSelection(filters[1])
                downloadedButton -> changeSelection(filters[2])
            }
        })

        if (radioGroup is SegmentedGroup) {
            updateSegmentedGroupColors()
            colorUpdateDisposable = ColorProvider.colorsUpdated.subscribeBy(
                onNext = {
                    updateSegmentedGroupColors()
                }
            )
        }
    }

    override fun verifyCurrentFilterSelection() {
        // Rebuilds currentSelection from the checked id without notifying the listener. The middle
        // button maps to AUDIOBOOKS when the filters contain it and to CURRENTLY_READING
        // otherwise, whatever filters[1] actually is.
        currentSelection = when (radioGroup.checkedRadioButtonId) {
            R.id.segmentedControlButtonAllBooks -> Filter.ALL
            R.id.segmentedControlButtonAllBooksFiltered -> if (filters.contains(Filter.AUDIOBOOKS)) Filter.AUDIOBOOKS else Filter.CURRENTLY_READING
            R.id.segmentedControlButtonDownloaded -> Filter.DOWNLOADED
            else -> {
                RAssert.fail { "Unknown id" }
                Filter.ALL
            }
        }
    }

    /**
     * Call this when the view is destroyed; otherwise the ColorProvider subscription keeps running
     * and keeps tinting this radioGroup.
     */
    fun onDestroyView() {
        colorUpdateDisposable?.dispose()
        colorUpdateDisposable = null
    }

    /**
     * The listener fires only on a real change, so repeated taps on the same button are ignored.
     */
    private fun changeSelection(filter: Filter) {
        if (currentSelection != filter) {
            currentSelection = filter
            selectionListener.onSelectionDidChange(filter)
        }
    }

    private fun updateSegmentedGroupColors() {
        (radioGroup as? SegmentedGroup)?.setTintColor(ColorProvider.segmentedControlTintColor)
    }
}
