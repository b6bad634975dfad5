/*
 * A fragment shows the user's library as a filtered book list and acts as BookListFragmentHelper's
 * delete delegate for edit mode. A library update, onResume, the retry button or a playlist store
 * update calls updateBookList, which applies the filters through LibraryFilterController and hands
 * the resulting (filter, list) pairs to the helper. The list under Filter.ALL is kept in books and
 * drives both the empty-placeholder logic and the guid lookup when deleting. The selected filter
 * survives view recreation through lastKnownFilter and process recreation through the saved state
 * bundle, together with filterUuid. The fields that point at views are cleared in onDestroyView,
 * so async callbacks that arrive afterwards skip view work.
 */
package fi.selbenix.booklibraryui.fragments

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import fi.selbenix.booklibraryui.BookCoverOverlayProvider
import fi.selbenix.booklibraryui.BookListFragmentHelper
import fi.selbenix.booklibraryui.ModalSpinner
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.controllers.Filter
import fi.selbenix.booklibraryui.controllers.LibraryFilterController
import fi.selbenix.booklibraryui.databinding.BooklibraryuiFragmentLibraryBinding
import fi.selbenix.booklibraryui.feed.PodcastEpisode
import fi.selbenix.booklibraryui.feed.ViewState
import fi.selbenix.booklibraryui.library.BookLibrary
import fi.selbenix.booklibraryui.library.guids
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.booklibraryui.metadata.SharedBookMetadata
import fi.selbenix.booklibraryui.playlists.PlaylistResponse
import fi.selbenix.booklibraryui.playlists.PlaylistStore
import fi.selbenix.booklibraryui.readinglist.ReadingListController
import fi.selbenix.booklibraryui.updateViewsWithViewState
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.Optional
import fi.selbenix.common.promise.ProviderSingleWrapper
import fi.selbenix.common.rx.disposeIn
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.disposables.CompositeDisposable
import java.util.UUID

private const val KEY_FILTER = "filter"

private const val KEY_FILTER_UUID = "filteruuid"

class LibraryFragment : ActionBarUpdatingFragment(), BookListFragmentHelper.DeleteDelegate {

    override val actionBarId: Int? = R.id.booklibraryui_navigation_library
    override val actionBarTitle: String? = null

    private val readingListController: ProviderSingleWrapper<ReadingListController> = Provider.readingListController

    private val filterController: ProviderSingleWrapper<LibraryFilterController> = Provider.libraryFilterController

    private var deleteButtonContainer: View? = null
    private var topBarDeleteButton: TextView? = null

    private val playlistStore: ProviderSingleWrapper<Optional<PlaylistStore>> = Provider.playlistStore

    private var binding: BooklibraryuiFragmentLibraryBinding? = null
    private val disposeBag = CompositeDisposable()

    internal var helper: BookListFragmentHelper? = null
    /**
     * Given to the helper in setupView and saved in the bundle, so a recreated fragment passes the
     * same UUID again.
     */
    private var filterUuid: UUID? = null

    /**
     * Holds the last state applied while a view existed, or LOADING, so onViewCreated can apply it
     * again to a new view.
     */
    private var viewState = ViewState.LOADING
    /**
     * The list under Filter.ALL from the last successful load; null until then, which is how
     * updateBookList tells a first load from a refresh.
     */
    private var books: List<Metadata>? = null
    private var lastKnownFilter: Filter? = null
    private val bookLibraryController = Provider.bookLibraryController
    private var library: BookLibrary? = null

    /**
     * When the library controller or its configuration is missing, three built-in filters are
     * used.
     */
    private fun getFilters(): List<Filter> =
        bookLibraryController.get()?.uiConfiguration?.libraryFilters ?: listOf(Filter.ALL, Filter.AUDIOBOOKS, Filter.DOWNLOADED)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = context ?: return
        val isEditModeEnabled = resources.getBoolean(R.bool.booklibraryui_library_edit_mode_enabled)
        // The fragment is passed as delete delegate only when the edit-mode resource is true; the
        // trailing lambda given to the helper calls checkIfListIsEmpty.
        helper = BookListFragmentHelper(
            context,
            BookCoverOverlayProvider.Type.LIBRARY_LIST_ITEM,
            if (isEditModeEnabled) this else null
        ) {
            checkIfListIsEmpty()
        }

        // A fresh start gets a random UUID; on the older API path, a stored value that is not a
        // UUID becomes null.
        filterUuid = if (savedInstanceState != null && savedInstanceState.containsKey("filteruuid")) {
            // The typed getSerializable overload is only available from API 33 on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getSerializable("filteruuid", UUID::class.java)
            } else {
                savedInstanceState.getSerializable("filteruuid") as? UUID
            }
        } else {
            UUID.randomUUID()
        }

        // This can start a load before any view exists, in which case the LOADING state set inside
        // updateBookList has no effect.
        Provider.bookLibrary.get()?.let {
            onBookLibraryUpdated(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BooklibraryuiFragmentLibraryBinding.inflate(inflater, container, false)

        val filterRadioGroup = binding!!.root.findViewById<RadioGroup>(R.id.fragmentLibraryBookType)
        val filterSpinnerButton: View = binding!!.root.findViewById(R.id.booklibraryui_media_filter_picker_item)

        binding?.let {
            configureEditModeContainer(it)
            // The filters passed here are read when the view is created, so a later change to the
            // library configuration only reaches a new view.
            helper?.setupView(it.booklibraryBookListView.bookListView, filterRadioGroup, getFilters(), filterSpinnerButton, filterUuid)
        }

        binding!!.booklibraryuiLibraryEmptyButton.setOnClickListener {
            readingListController.get {
                it.onEmptyListPlaceholderButtonClicked()
            }
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViewState(viewState)
        binding?.booklibraryuiLibraryLoadingError?.booklibraryuiLoadingErrorOverlayRetryButton?.setOnClickListener {
            Provider.bookLibrary.get()?.let {
                updateBookList(it)
            }
        }

        topBarDeleteButton = view.findViewById(R.id.booklibraryui_action_bar_delete_mode_button)
        topBarDeleteButton?.setOnClickListener {
            helper?.let {
                // The `!!` requires inDeleteMode to be non-null whenever the top-bar button is
                // tapped.
                it.inDeleteMode = !(it.inDeleteMode!!)
            }
        }

        playlistStore.get { optional ->
            val store = optional.value ?: return@get
            // This subscription belongs to the current view and is cleared in onDestroyView, so
            // each new view subscribes once.
            store.didUpdate.subscribeBy {
                Provider.bookLibrary.get()?.let {
                    updateBookList(it)
                }
            }.disposeIn(disposeBag)
        }

        if (savedInstanceState != null && savedInstanceState.containsKey("filter")) {
            // The saved int is an index into Filter.values(), so an index outside that array would
            // throw here.
            lastKnownFilter = Filter.values()[savedInstanceState.getInt("filter")]
        }
    }

    override fun onStart() {
        super.onStart()
        // Applies the filter kept from the previous view or from the bundle, then clears it so
        // that a later onStart does not reapply an old choice; with none kept, null is passed.
        helper?.setFilter(lastKnownFilter)
        lastKnownFilter = null
    }

    override fun onResume() {
        super.onResume()
        // library is set by onBookLibraryUpdated, so nothing reloads on resume until a library has
        // arrived.
        library?.let {
            updateBookList(it)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        filterUuid?.let { filterUuid ->
            outState.putSerializable("filteruuid", filterUuid)
        }
        helper?.currentFilter?.let { filter ->
            outState.putInt("filter", filter.ordinal) // stored by ordinal, so the order of filters must stay stable
        }
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // The filter is read before the helper is torn down, so onStart can restore it on the next
        // view.
        lastKnownFilter = helper?.currentFilter
        helper?.onDestroy()
        disposeBag.clear()
        // Once binding is null, setViewState and checkIfListIsEmpty return early when late results
        // arrive.
        binding = null
        deleteButtonContainer = null
        topBarDeleteButton = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        helper?.onDestroy()
        super.onDestroy()
    }

    private fun configureEditModeContainer(binding: BooklibraryuiFragmentLibraryBinding) {
        deleteButtonContainer = binding.booklibraryuiEditModeButtonContainer

        binding.booklibraryuiEditModeSelectAllButton.setOnClickListener {
            helper?.didPressSelectAllButton()
        }

        binding.booklibraryuiEditModeDeleteButton.setOnClickListener {
            onDidPressDeleteButton()
        }
    }

    /**
     * The list stays visible if the ALL list has entries, or if the DOWNLOADED filter is selected
     * and the helper has downloaded items; for example, an empty ALL list under the ALL filter
     * hides the list and asks the reading list controller for a placeholder. If it returns none,
     * the empty container is hidden as well. INVISIBLE keeps the views' layout space.
     */
    private fun checkIfListIsEmpty() {
        val binding = binding ?: return
        val currentFilter = helper?.currentFilter
        val isListEmpty = books == null || books?.isEmpty() == true
        val hasDownloadedItems = currentFilter == Filter.DOWNLOADED && helper?.listForFilter(Filter.DOWNLOADED)?.isNotEmpty() == true
        if (!isListEmpty || hasDownloadedItems) {
            binding.booklibraryBookListView.bookListView.visibility = View.VISIBLE
            binding.booklibraryuiLibraryEmptyContainer.visibility = View.INVISIBLE
            return
        }
        binding.booklibraryBookListView.bookListView.visibility = View.INVISIBLE

        readingListController.get {
            it.emptyListPlaceholder()?.let { placeholder ->
                binding.booklibraryuiLibraryEmptyContainer.visibility = View.VISIBLE
                binding.booklibraryuiLibraryEmptyDescription.text = placeholder.description

                placeholder.buttonTitle?.let { buttonTitle ->
                    binding.booklibraryuiLibraryEmptyButton.visibility = View.VISIBLE
                    binding.booklibraryuiLibraryEmptyButton.text = buttonTitle
                } ?: run {
                    binding.booklibraryuiLibraryEmptyButton.visibility = View.INVISIBLE
                }
            } ?: run {
                binding.booklibraryuiLibraryEmptyContainer.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Uses the plural form for the count, for example 0 or 3, and disables the delete button at 0.
     */
    private fun updateEditModeButtons(selectedItemCount: Int) {
        binding?.booklibraryuiEditModeDeleteButton?.text = resources.getQuantityString(
            R.plurals.booklibraryui_delete_books,
            selectedItemCount,
            selectedItemCount
        )
        binding?.booklibraryuiEditModeDeleteButton?.isEnabled = selectedItemCount > 0
    }

    /**
     * The count in the message is taken when the dialog opens; confirming hands the deletion to
     * the helper, and cancelling does nothing.
     */
    private fun onDidPressDeleteButton() {
        val activity = activity ?: return
        helper?.let {
            val selectedItemCount = it.selectedItemCount
            AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.booklibraryui_delete_books_alert_title))
                .setMessage(
                    activity.resources.getQuantityString(
                        R.plurals.booklibraryui_delete_books_alert_message,
                        /* quantity = */ selectedItemCount,
                        /* ...formatArgs = */ selectedItemCount
                    )
                )
                .setPositiveButton(activity.getString(R.string.booklibraryui_delete_books_alert_delete)) { _: DialogInterface?, _: Int ->
                    helper?.didPressDeleteButton()
                }
                .setNegativeButton(activity.getString(R.string.booklibraryui_delete_books_alert_cancel)) { _: DialogInterface?, _: Int ->
                }
                .create()
                .show()
        }
    }

    /**
     * LOADING is shown only before the first success, so a refresh keeps the current list visible.
     * The zip waits for both the filter controller and the playlist store, and apply returns a
     * Single of (filter, list) pairs that flatMap unwraps. An error after an earlier success is
     * only logged. If getFilters has no Filter.ALL entry, books becomes null and the list counts
     * as empty.
     */
    fun updateBookList(bookLibrary: BookLibrary) {
        if (books == null) {
            setViewState(ViewState.LOADING)
        }

        Single.zip(
            filterController.single,
            playlistStore.single
        ) { controller, playlistStore ->
            controller.apply(getFilters(), bookLibrary, playlistStore.value)
        }.flatMap { it }.subscribeBy(
            onError = {
                Log.warn(it)
                if (books == null) {
                    setViewState(ViewState.ERROR)
                }
            },
            onSuccess = {
                setViewState(ViewState.CONTENT)
                helper?.onBookListShouldUpdate(it)
                books = it.find { pair ->
                    pair.first == Filter.ALL
                }?.second
                checkIfListIsEmpty()
            }
        )
    }

    /**
     * Each guid is matched to the first book in books whose guids contain it, and unmatched guids
     * are dropped. Shared books and podcast episodes lose all their guids from the reading list,
     * playlists are deleted by their own guid, and any other metadata type is ignored.
     */
    override fun onDeleteItems(guids: List<Guid>) {
        Log.debug { "Count of items to delete: ${guids.count()}" }
        val context = context ?: return
        val guidsToRemoveFromReadingList = mutableListOf<Guid>()
        val playlistGuidsToDelete = mutableListOf<Guid>()
        books?.let { listOfAllBooks ->
            val booksToRemove = guids.mapNotNull { guid ->
                listOfAllBooks.find {
                    it.guids().contains(guid)
                }
            }.toList()

            booksToRemove.forEach {
                when (it) {
                    // Guids to remove from the reading list
                    is SharedBookMetadata, is PodcastEpisode -> guidsToRemoveFromReadingList.addAll(it.guids())

                    // Guids of playlists to delete
                    is PlaylistResponse -> playlistGuidsToDelete.add(it.guid)
                }
            }
        }

        // Start flow of deleting
        readingListController.get {
            // Called even when the list is empty, and the code does not wait for it before leaving
            // delete mode.
            it.removeFromReadingList(guidsToRemoveFromReadingList)
        }
        // Playlist deletions run together under a modal spinner; a failure shows a toast and keeps
        // delete mode on, so the user can try again.
        if (playlistGuidsToDelete.isNotEmpty()) {
            val value = playlistStore.get()?.value
            val modalSpinner = ModalSpinner(context = context).apply { show() }
            Single.zip(
                playlistGuidsToDelete.map { guid ->
                    value?.deletePlaylist(guid)
                }
            ) {
                Log.debug { "Deletion completed" }
            }.subscribeBy(
                onError = {
                    Log.error(throwable = it)
                    modalSpinner.dismiss()
                    Toast.makeText(context, R.string.booklibraryui_playlist_delete_failed, Toast.LENGTH_SHORT).show()
                },
                onSuccess = {
                    modalSpinner.dismiss()
                    helper?.inDeleteMode = false
                }
            )
        } else {
            helper?.inDeleteMode = false
        }
    }

    /**
     * While no view exists this returns before storing the state, so viewState only records states
     * that were actually shown.
     */
    private fun setViewState(viewState: ViewState) {
        val binding = binding ?: return

        this.viewState = viewState
        updateViewsWithViewState(
            viewState,
            binding.booklibraryuiLibraryContent,
            binding.booklibraryuiLibraryLoading.root,
            binding.booklibraryuiLibraryLoadingError.root
        )
    }

    /**
     * Kept so onResume can reload the same library.
     */
    override fun onBookLibraryUpdated(bookLibrary: BookLibrary) {
        library = bookLibrary
        updateBookList(bookLibrary)
    }

    /**
     * The delete button's label and enabled state are refreshed from the helper's current
     * selection, or 0 if there is no helper.
     */
    override fun onDidEnterDeleteMode() {
        Log.debug { "" }
        topBarDeleteButton?.text = getString(R.string.booklibraryui_done)
        updateEditModeButtons(helper?.selectedItemCount ?: 0)
        deleteButtonContainer?.visibility = View.VISIBLE
    }

    override fun onDidExitDeleteMode() {
        Log.debug { "" }
        topBarDeleteButton?.text = getString(R.string.booklibraryui_edit)
        deleteButtonContainer?.visibility = View.GONE
    }

    override fun onDidUpdateSelection(selectedItemCount: Int) {
        Log.debug { "selected item count: $selectedItemCount" }
        updateEditModeButtons(selectedItemCount)
    }
}
