/*
 * Shows a grid of items whose GUIDs and title arrive through the fragment arguments, and lets the
 * user narrow it to audio or epub items. The factory writes the title and GUID strings into the
 * arguments, and onCreate parses them back. onCreateView then builds the grid, the adapter and the
 * radio-group filter controller, and starts the first metadata load. Each load, library update or
 * filter change ends in setBookType, which hands a filtered list to the adapter. onDestroyView
 * releases every view reference.
 */
package fi.selbenix.booklibraryui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import fi.selbenix.booklibraryui.BookCoverOverlayProvider
import fi.selbenix.booklibraryui.BookListFragmentHelper
import fi.selbenix.booklibraryui.BookListItemWidthCalculator
import fi.selbenix.booklibraryui.DynamicColumnsGridLayoutManager
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.adapters.BookListAdapter
import fi.selbenix.booklibraryui.binding.ColorProvider
import fi.selbenix.booklibraryui.controllers.Filter
import fi.selbenix.booklibraryui.controllers.FilterRadioGroupSelectorController
import fi.selbenix.booklibraryui.controllers.FilterSelector
import fi.selbenix.booklibraryui.databinding.BooklibraryuiFragmentBookListBinding
import fi.selbenix.booklibraryui.fragments.details.openDetailFragment
import fi.selbenix.booklibraryui.library.BookLibrary
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.rx.disposeIn
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.rxjava.disposables.CompositeDisposable
import fi.selbenix.rxjava.disposables.Disposable

private const val KEY_PODCAST_TITLE = "podcasttitle"

private const val KEY_BOOK_GUIDS = "bookguids"

class PodcastListFragment :
    ActionBarUpdatingFragment(),
    FilterSelector.SelectionListener {

    private val contentProvider = Provider.appContentProvider
    private val disposeBag = CompositeDisposable()
    private var listView: RecyclerView? = null
    private var listViewManager: RecyclerView.LayoutManager? = null
    private var listViewAdapter: BookListAdapter? = null
    private var bookTypeSelectorController: FilterRadioGroupSelectorController? = null
    private var segmentedControl: RadioGroup? = null
    private var currentFilter: Filter? = null
    private var podcastTitle: String? = null
    private var bookGuids: List<Guid>? = null
    private var books: List<Metadata>? = null
    override val actionBarId: Int? = null
    override val actionBarTitle: String?
        get() = podcastTitle

    private var audiobooks: List<Metadata>? = null

    companion object {
        /**
         * GUIDs are stored as strings because the Bundle holds a string list, and onCreate
         * converts them back.
         */
        fun createPodcastListFragment(title: String, guids: List<Guid>) = PodcastListFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_PODCAST_TITLE, title)
                putStringArrayList(KEY_BOOK_GUIDS, ArrayList(guids.map { it.toString() }))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        podcastTitle = arguments?.getString(KEY_PODCAST_TITLE)
        // Any string for which Guid.newGuid returns null is dropped, so bookGuids can be shorter
        // than the list that was passed in.
        bookGuids = arguments?.getStringArrayList(KEY_BOOK_GUIDS)?.mapNotNull { Guid.newGuid(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BooklibraryuiFragmentBookListBinding.inflate(inflater, container, false)
        val listView = binding.booklibraryBookListView.root
        val listItemWidthCalculator = BookListItemWidthCalculator(
            view = listView,
            listType = BookListAdapter.ListType.VERTICAL,
        )
        val listViewManager = DynamicColumnsGridLayoutManager(requireContext())
        // The column width is capped at the width of one padded list item, so the column count
        // follows the screen width.
        listViewManager.maxColumnWidth = listItemWidthCalculator.itemWidthWithPadding
        val listViewAdapter = BookListAdapter(
            layoutInflater = LayoutInflater.from(context),
            itemWidthCalculator = listItemWidthCalculator,
            listType = BookCoverOverlayProvider.Type.PODCAST_LIST_ITEM,
            selectionListener = ::openDetailFragment,
        )
        listView.layoutManager = listViewManager
        listView.adapter = listViewAdapter
        this.listView = listView
        this.listViewManager = listViewManager
        this.listViewAdapter = listViewAdapter
        val segmentedControl = binding.fragmentLibraryBookType.root

        this.bookTypeSelectorController = FilterRadioGroupSelectorController(
            radioGroup = segmentedControl,
            selectionListener = this,
            filters = BookListFragmentHelper.bookListFilters
        )
        this.segmentedControl = segmentedControl

        // This runs only after the adapter and segmented control are assigned, because its
        // callback writes into both of them.
        updateBooks()
        // A color change redraws every row, and the subscription lives in disposeBag until
        // onDestroyView.
        ColorProvider.colorsUpdated.subscribeBy {
            this.listViewAdapter?.notifyDataSetChanged()
        }.disposeIn(disposeBag)

        return binding.root
    }

    override fun onDestroyView() {
        listViewManager = null
        listViewAdapter = null
        listView = null
        segmentedControl = null
        bookTypeSelectorController?.onDestroyView()
        bookTypeSelectorController = null
        // Ends the color subscription, so a recreated view subscribes again without stacking
        // callbacks.
        disposeBag.clear()
        super.onDestroyView()
    }

    // BookLibrary

    override fun onBookLibraryUpdated(bookLibrary: BookLibrary) {
        // A reload keeps currentFilter, so the user's choice survives library changes unless the
        // reload hides the selector.
        updateBooks()
    }

    // FilterSelector.SelectionListener

    override fun onSelectionDidChange(filter: Filter) {
        Log.debug { filter.toString() }
        // The filter is stored so that later reloads in updateBooks reapply it.
        currentFilter = filter
        setBookType(filter)
    }

    // Private

    private fun updateBooks(): Disposable = contentProvider.single
        .flatMap {
            // If the arguments had no GUID list, an empty list is requested.
            it.itemMetadata(bookGuids ?: emptyList())
        }.subscribeBy { books ->
            this.books = books
            // all() is true on an empty list, so both flags are true and the selector is hidden
            // when there are no items. A single item with both audio and epub makes both flags
            // false, so the selector is shown.
            val audioBooksOnly = books.all { it.hasAudio && !it.hasEpub }
            val ebooksOnly = books.all { it.hasEpub && !it.hasAudio }
            // The type selector is only shown when the list mixes audiobooks and ebooks
            if (audioBooksOnly || ebooksOnly) {
                segmentedControl?.visibility = View.GONE
                // When the selector is hidden, the user cannot change the filter, so it is forced
                // back to ALL.
                this.currentFilter = Filter.ALL
            } else {
                segmentedControl?.visibility = View.VISIBLE
            }
            val filter = currentFilter ?: Filter.ALL
            setBookType(filter)
        }

    private fun setBookType(filter: Filter) {
        // Any filter other than ALL and AUDIOBOOKS keeps only epub items. An item with both
        // formats appears under either filter.
        val books = when (filter) {
            Filter.ALL -> books
            Filter.AUDIOBOOKS -> books?.filter { it.hasAudio }
            else -> books?.filter { it.hasEpub }
        }
        setBooks(books)
    }

    private fun setBooks(books: List<Metadata>?) {
        listViewAdapter?.setBooks(books)
        // A new list always starts at its first item, not at the old scroll offset.
        listViewManager?.scrollToPosition(0)
    }

}
