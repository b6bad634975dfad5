/*
 * Connects a RecyclerView of books to a filter selector and to a delete-selection mode. setupView
 * must run first: it builds the grid layout manager and adapter, picks a selector from the filter
 * count, and subscribes to color updates. Book lists arrive through onBookListShouldUpdate and are
 * shown for the current filter, and filter changes come back through onSelectionDidChange. As the
 * adapter's delete delegate, the helper keeps selected Guids and passes counts and delete requests
 * to the outer DeleteDelegate. onDestroy releases the views and clears the subscriptions.
 */
package fi.selbenix.booklibraryui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup

import androidx.recyclerview.widget.RecyclerView

import fi.selbenix.booklibraryui.adapters.BookListAdapter
import fi.selbenix.booklibraryui.binding.ColorProvider
import fi.selbenix.booklibraryui.controllers.Filter
import fi.selbenix.booklibraryui.controllers.FilterListViewSelectorController
import fi.selbenix.booklibraryui.controllers.FilterRadioGroupSelectorController
import fi.selbenix.booklibraryui.controllers.FilterSelector
import fi.selbenix.booklibraryui.fragments.details.openDetailFragment
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.RAssert
import fi.selbenix.common.rx.disposeIn
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.rxjava.disposables.CompositeDisposable

import java.util.LinkedHashSet
import java.util.UUID

/**
 * This class helps to create a UI with an embedded bookListView and a filter selector.
 */
class BookListFragmentHelper(
  private val context: Context,
  private val listType: BookCoverOverlayProvider.Type,
  private val deleteDelegate: DeleteDelegate? = null,
  private val selectionDidChangeListener: (() -> Unit)? = null,
) : FilterSelector.SelectionListener, BookListAdapter.DeleteDelegate {

  companion object {
    val bookListFilters: List<Filter> = listOf(Filter.ALL, Filter.AUDIOBOOKS)

    /**
     * Builds the pairs in the same order as bookListFilters, which isUsingDefaultFilters relies
     * on. A null input gives both filters an empty list. For example, three books where one has
     * hasAudiobook set give ALL→3 and AUDIOBOOKS→1.
     */
    fun bookListFilteredBooks(books: List<Metadata>?): List<Pair<Filter, List<Metadata>>> {
      val actualBooks = books ?: emptyList()
      return listOf(
        bookListFilters[0] to actualBooks,
        bookListFilters[1] to (actualBooks.filter { it.hasAudiobook })
      )
    }
  }

  interface DeleteDelegate {
    fun onDidEnterDeleteMode()
    fun onDidUpdateSelection(selectedItemCount: Int)
    fun onDidExitDeleteMode()
    fun onDeleteItems(guids: List<Guid>)
  }

  /**
   * Pairs of filter and books; setupView and hideFilterSelectorIfNeeded read index 0 as the
   * unfiltered list.
   */
  private var bookLists: List<Pair<Filter, List<Metadata>>>? = null
  val selectedItemCount: Int get() = itemsToDelete.size

  private var listViewAdapter: BookListAdapter? = null
  private var listViewManager: RecyclerView.LayoutManager? = null
  private var bookTypeSelectorController: FilterSelector? = null
  /**
   * The setter acts only on a real change. Leaving delete mode clears the selection and redraws
   * the list, so rows stop showing as checked.
   */
  var inDeleteMode: Boolean = false
    set(newValue) {
      if (field != newValue) {
        field = newValue
        if (newValue) {
          deleteDelegate?.onDidEnterDeleteMode()
        }
        else {
          itemsToDelete.clear()
          deleteDelegate?.onDidExitDeleteMode()
          listViewAdapter?.notifyDataSetChanged()
        }
      }
    }

  /**
   * Keeps selections in insertion order and ignores duplicates, so pressing select-all over books
   * that are already selected does not raise the count.
   */
  private val itemsToDelete = LinkedHashSet<Guid>()
  private var segmentedControl: View? = null

  private val disposeBag = CompositeDisposable()

  fun setupView(
    bookListView: RecyclerView,
    segmentedControl: RadioGroup,
    filters: List<Filter>,
    filterView: View? = null,
    filterUuid: UUID? = null,
    initialFilter: Filter? = null,
  ) {
    val itemWidthCalculator = BookListItemWidthCalculator(bookListView, BookListAdapter.ListType.VERTICAL)
    listViewManager = DynamicColumnsGridLayoutManager(context).apply {
      maxColumnWidth = itemWidthCalculator.itemWidthWithPadding
    }

    this.segmentedControl = segmentedControl

    val layoutInflater = LayoutInflater.from(context)
    // The adapter gets this helper as its delete delegate only when an outer DeleteDelegate
    // exists; otherwise it gets null.
    listViewAdapter = BookListAdapter(
      layoutInflater, itemWidthCalculator, listType,
      if (deleteDelegate != null) this else null,
      selectionListener = ::openDetailFragment,
    )
    listViewAdapter!!.apply {
      // Shows the first list right away if lists arrived before setupView; otherwise the adapter
      // gets null until onBookListShouldUpdate runs.
      setBooks(bookLists?.get(0)?.second)
    }

    bookListView.apply {
      layoutManager = listViewManager
      adapter = listViewAdapter
      itemAnimator = null
    }

    // With four filters, which is over the limit of 3, the list selector is used. With one filter
    // there is no selector, so currentFilter stays null and callers fall back to ALL. Two or three
    // filters get the radio group.
    bookTypeSelectorController = if (filters.size > MAX_RADIO_GROUP_FILTER_COUNT) {
      // The list selector needs both a filter view and a filter UUID
      check(filterView != null)
      check(filterUuid != null)

      segmentedControl.visibility = View.GONE
      filterView.visibility = View.VISIBLE
      FilterListViewSelectorController(filterView, filterUuid).also {
        it.updateView()
        filterView.setOnClickListener { _ ->
          it.showSelectorView(filters)
        }
      }
    } else if (filters.size == 1) {
      segmentedControl.visibility = View.GONE
      filterView?.visibility = View.GONE
      null
    } else {
      segmentedControl.visibility = View.VISIBLE
      filterView?.visibility = View.GONE
      // The controller has not been reassigned yet, so currentFilter here is the previous
      // controller's selection, or null on the first setup.
      FilterRadioGroupSelectorController(segmentedControl, this, filters, initialFilter ?: currentFilter)
    }

    // Redraws every row when colors change; the subscription lasts until onDestroy clears
    // disposeBag.
    ColorProvider.colorsUpdated.subscribeBy { _ ->
      listViewAdapter?.run {
        notifyDataSetChanged()
      }
    }.disposeIn(disposeBag)
  }

  val currentFilter: Filter? get() = bookTypeSelectorController?.currentSelection

  /**
   * Scrolls to the top only when a known earlier filter differs from the current one. For example,
   * ALL before and AUDIOBOOKS now refreshes and scrolls, while null refreshes without scrolling.
   */
  fun setFilter(lastKnownFilter: Filter? = null) {
    bookTypeSelectorController?.verifyCurrentFilterSelection()
    currentFilter?.let { newFilter ->
      val updateListView = lastKnownFilter != null && lastKnownFilter != newFilter
      updateBookListViewForFilter(newFilter, updateListView)
    }
  }

  fun onBookListShouldUpdate(bookLists: List<Pair<Filter, List<Metadata>>>) {
    RAssert.assert_(bookLists.size >= 2)
    this.bookLists = bookLists
    // With no selector, currentFilter is null, so the ALL list is shown.
    val currentFilter = currentFilter ?: Filter.ALL
    updateBookListViewForFilter(currentFilter, false)
  }

  fun listForFilter(filter: Filter): List<Metadata>? {
    return bookLists?.firstOrNull { it.first == filter }?.second
  }

  fun didPressSelectAllButton() {
    if (!inDeleteMode) {
      Log.warn { "Select all button pressed despite not being in edit mode." }
      return
    }

    Log.debug { "" }

    (currentFilter ?: Filter.ALL).let {
      // Adds every book of the visible list; nothing happens if no list matches the filter.
      listForFilter(it)?.let { books ->
        books.forEach { itemsToDelete.add(it.guid) }
        notifyDidUpdateSelection()
      }
    }
  }

  fun didPressDeleteButton() {
    if (!inDeleteMode) {
      Log.warn { "Delete button pressed despite not being in edit mode." }
      return
    }

    Log.debug { "" }
    // Passes a snapshot of the selection. The selection stays until inDeleteMode is set false.
    deleteDelegate?.onDeleteItems(itemsToDelete.toList())
  }

  fun onDestroy() {
    listViewAdapter?.onDestroy()
    // Runs before the adapter is nulled, so the setter can still clear the selection, tell the
    // delegate, and redraw.
    inDeleteMode = false
    listViewManager = null
    listViewAdapter = null
    segmentedControl = null
    (bookTypeSelectorController as? FilterRadioGroupSelectorController)?.onDestroyView()
    bookTypeSelectorController = null
    disposeBag.clear()
  }

  private fun updateBookListViewForFilter(filter: Filter, scrollToTop: Boolean) {
    val hideFilterSelector = hideFilterSelectorIfNeeded()
    // When the selector is hidden, the ALL list is shown whatever filter was requested.
    val actualFilter = if (hideFilterSelector) Filter.ALL else filter
    val items = listForFilter(actualFilter)
    listViewAdapter?.apply {
      setBooks(items)
    }
    if (scrollToTop) {
      listViewManager?.scrollToPosition(0)
    }
  }

  /**
   * Applies only to the default ALL/AUDIOBOOKS filters on a radio group. If every book is
   * EPUB-without-audio, or every book is audio-without-EPUB, it hides the group and returns true.
   * A mixed list shows the group again, and an empty list leaves it as it is.
   */
  private fun hideFilterSelectorIfNeeded(): Boolean {
    val lists = bookLists ?: return false
    if (!isUsingDefaultFilters()) {
      return false
    }

    val books = lists[0].second

    if (books.isNotEmpty()) {
      val isEPubOnly = books.all { it.hasEpub && !it.hasAudio }
      val isAudioOnly = books.all { !it.hasEpub && it.hasAudio }
      if (isEPubOnly || isAudioOnly) {
        segmentedControl?.visibility = View.GONE
        return true
      }

      segmentedControl?.visibility = View.VISIBLE
    }

    return false
  }

  private fun isUsingDefaultFilters(): Boolean {
    // The order must match exactly, so [AUDIOBOOKS, ALL] does not count as the defaults.
    return (bookLists?.map { it.first } == bookListFilters
      && bookTypeSelectorController is FilterRadioGroupSelectorController)
  }

  private fun notifyDidUpdateSelection() {
    deleteDelegate?.onDidUpdateSelection(itemsToDelete.size)
    listViewAdapter?.notifyDataSetChanged()
  }

  // - FilterSelector.SelectionListener

  override fun onSelectionDidChange(filter: Filter) {
    Log.debug{ filter.toString() }
    updateBookListViewForFilter(filter, true)
    selectionDidChangeListener?.invoke()
  }

  // - BookListAdapter.DeleteDelegate

  override fun onDidSelectItem(guid: Guid) {
    Log.debug { guid.toString() }
    // Tapping toggles the book in or out of the selection.
    if (itemsToDelete.contains(guid)) {
      itemsToDelete.remove(guid)
    }
    else {
      itemsToDelete.add(guid)
    }
    notifyDidUpdateSelection()
  }

  override fun onDidLongPressItem(guid: Guid) {
    Log.debug { guid.toString() }
    if (!inDeleteMode) {
      inDeleteMode = true
    }

    // Because it toggles, a long press on a book that is already selected deselects it.
    onDidSelectItem(guid)
  }

  override fun isItemSelected(guid: Guid): Boolean {
    // Returns false outside delete mode, whatever the set holds.
    return inDeleteMode && itemsToDelete.contains(guid)
  }

  override fun isInDeleteMode(): Boolean {
    return inDeleteMode
  }
}
