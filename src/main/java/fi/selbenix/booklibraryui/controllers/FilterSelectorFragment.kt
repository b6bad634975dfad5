/*
 * Shows a list of library filters, each with the number of items it matches, and records which one
 * the user picks. `create` packs the filter ordinals, a selection UUID and the current filter's
 * ordinal into the arguments, and `onCreate` unpacks them. `onCreateView` builds the list and
 * fills it straight away if a library is already loaded. `onBookLibraryUpdated` waits for both the
 * filter controller and the playlist store, applies the filters and passes the per-filter counts
 * to the adapter. A tap stores the chosen filter in `FilterListViewSelectorController.selections`
 * under the UUID and pops the back stack.
 */
package fi.selbenix.booklibraryui.controllers

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.binding.ColorProvider
import fi.selbenix.booklibraryui.databinding.BooklibraryuiFragmentFilterBinding
import fi.selbenix.booklibraryui.fragments.ActionBarUpdatingFragment
import fi.selbenix.booklibraryui.library.BookLibrary
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.booklibraryui.playlists.PlaylistStore
import fi.selbenix.common.Log
import fi.selbenix.common.Optional
import fi.selbenix.common.RAssert
import fi.selbenix.common.rx.disposeIn
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.common.utils.compatFragmentManager
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.disposables.CompositeDisposable
import java.util.UUID

class FilterSelectorFragment : ActionBarUpdatingFragment() {
    private val filterController = Provider.libraryFilterController
    private val playlistStore = Provider.playlistStore

    private var filters: List<Filter>? = null
    private var listView: RecyclerView? = null
    private var listViewAdapter: FilterSelectorListAdapter? = null
    private var listViewManager: RecyclerView.LayoutManager? = null
    private var currentSelection: Filter? = null
    private var selectionUuid: UUID? = null
    private val disposeBag = CompositeDisposable()

    override val actionBarTitle: String? get() {
        return context?.resources?.getString(R.string.booklibraryui_title_library)
    }

    override val actionBarId: Int? get() {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RAssert.assert_(arguments != null)

        // Filters arrive as enum ordinals, so mapping them back through `Filter.values()` depends
        // on the enum order being unchanged since `create` wrote them.
        filters = arguments?.getIntArray(KEY_FILTERS)?.map { Filter.values()[it] }

        // The typed `getSerializable` overload exists only from API 33; older devices use the
        // deprecated one with a safe cast, which yields null for anything that is not a UUID.
        @Suppress("DEPRECATION")
        selectionUuid = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializable(KEY_SELECTION_UUID, UUID::class.java)
            } else {
                it.getSerializable(KEY_SELECTION_UUID) as? UUID
            }
        }

        // The `?: 0` applies only when `arguments` is null, and then ordinal 0 is used; a missing
        // key also yields 0 through `getInt`'s default.
        currentSelection = Filter.values()[arguments?.getInt(KEY_CURRENT_SELECTION) ?: 0]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = BooklibraryuiFragmentFilterBinding.inflate(inflater, container, false)

        listViewManager = LinearLayoutManager(context)
        listViewAdapter = FilterSelectorListAdapter(inflater) {
            didSelectFilter(it)
        }

        binding.booklibraryuiFilterList.apply {
            setHasFixedSize(true)
            layoutManager = listViewManager
            adapter = listViewAdapter
        }
        listView = binding.booklibraryuiFilterList

        // When a library is already available the list is filled now; otherwise it stays empty
        // until `onBookLibraryUpdated` runs.
        val bookLibrary: BookLibrary? = Provider.bookLibrary.get()
        if (bookLibrary != null) {
            onBookLibraryUpdated(bookLibrary)
        }

        // A colour change rebinds every row so the background colours are read again; the
        // subscription ends in `onDestroyView`.
        ColorProvider.colorsUpdated.subscribeBy {
            listViewAdapter?.notifyDataSetChanged()
        }.disposeIn(disposeBag)

        return binding.root
    }

    /**
     * `clear` disposes current subscriptions but leaves the bag usable, so a recreated view can
     * subscribe again.
     */
    override fun onDestroyView() {
        listView = null
        listViewAdapter = null
        listViewManager = null
        disposeBag.clear()
        super.onDestroyView()
    }

    /**
     * The choice is returned through a shared map keyed by the UUID from the arguments; without a
     * UUID it is dropped, but the screen still closes.
     */
    private fun didSelectFilter(filter: Filter) {
        val uuid = selectionUuid
        if (uuid != null) {
            FilterListViewSelectorController.selections[uuid] = filter
        }

        try {
            // Failures while popping the back stack are logged rather than rethrown.
            this.compatFragmentManager?.popBackStack()
        } catch (exception: Throwable) {
            Log.warn(exception)
        }
    }

    override fun onBookLibraryUpdated(bookLibrary: BookLibrary) {
        // Nothing can be counted until `onCreate` has read the filter list.
        val filters = filters ?: return
        // `zip` waits for both sources, and `apply` itself returns a `Single`, hence the
        // `flatMap`. Each result is reduced to a count, so a filter matching 3 items becomes
        // (filter, 3); if the view is gone, the null adapter skips the update.
        Single.zip(filterController.single, playlistStore.single) { controller: LibraryFilterController, optional: Optional<PlaylistStore> ->
            controller.apply(filters, bookLibrary, optional.value)
        }.flatMap { x -> x }.subscribeBy { list: List<Pair<Filter, List<Metadata>>> ->
            listViewAdapter?.setFilters(list.map { it.first to it.second.size }, currentSelection ?: Filter.ALL)
        }
    }

    companion object {
        private const val KEY_FILTERS = "filters"
        private const val KEY_SELECTION_UUID = "selectionuuid"
        private const val KEY_CURRENT_SELECTION = "currentselection"

        /**
         * The UUID lets the caller find the result in
         * `FilterListViewSelectorController.selections` after the fragment pops itself.
         */
        fun create(filters: List<Filter>, selectionUuid: UUID, currentSelection: Filter): FilterSelectorFragment {
            return FilterSelectorFragment().apply {
                val bundle = Bundle()
                bundle.putIntArray(KEY_FILTERS, filters.map { it.ordinal }.toIntArray())
                bundle.putSerializable(KEY_SELECTION_UUID, selectionUuid)
                bundle.putInt(KEY_CURRENT_SELECTION, currentSelection.ordinal)
                arguments = bundle
            }
        }
    }
}
