/*
 * Runs a search screen. The trimmed text of a SearchView goes through a debounced RxJava pipeline
 * into a SearchResultsProvider, and the screen then shows a result list, a no-results view or an
 * initial background. Query edits, query submits and library updates all call performSearch, which
 * pushes the query onto a PublishSubject. setupSearchObservable subscribes to that subject in each
 * onCreateView and turns queries into displayed results. Fragment arguments, set by the companion
 * factories, choose the title, media kinds and category. latestResult is shared between the
 * pipeline and onCreateView, and the view-bound state is dropped in onDestroyView.
 */
package fi.selbenix.booklibraryui.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import fi.selbenix.booklibraryui.BookCoverOverlayProvider
import fi.selbenix.booklibraryui.BookListFragmentHelper
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.binding.FontProvider
import fi.selbenix.booklibraryui.controllers.Filter
import fi.selbenix.booklibraryui.databinding.BooklibraryuiFragmentSearchBinding
import fi.selbenix.booklibraryui.feed.MediaKind
import fi.selbenix.booklibraryui.library.BookLibrary
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.booklibraryui.search.SearchResultsProvider
import fi.selbenix.common.Log
import fi.selbenix.common.promise.ProviderSingleWrapper
import fi.selbenix.common.rx.DownloadError
import fi.selbenix.common.rx.UiScheduler
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.common.utils.RichieErrorReporting
import fi.selbenix.rxjava.disposables.CompositeDisposable
import fi.selbenix.rxjava.subjects.PublishSubject
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Can be built directly or through the companion factories, which fill the arguments read by
 * title, searchMediaKind and categoryName.
 */
class SearchFragment : ActionBarUpdatingFragment() {
    /**
     * Stored in arguments by ordinal, so reordering these constants changes which kind a saved or
     * passed Bundle selects.
     */
    enum class SearchMediaKind {
        ALL,
        BOOKS,
        MUSIC,
        PODCASTS,
    }

    private var searchView: SearchView? = null
    /**
     * Set through setShowKeyboardOnResume and consumed by the next onResume.
     */
    private var showKeyboardOnResume: Boolean = false

    /**
     * Starts as InvalidQuery so a freshly built view shows the background; the pipeline overwrites
     * it with every result and compares against it to skip redisplaying an equal Success.
     */
    private var latestResult: SearchResultsProvider.Result = SearchResultsProvider.Result.InvalidQuery

    private val resultsProvider: ProviderSingleWrapper<SearchResultsProvider> = Provider.searchResultsProvider
    /**
     * A PublishSubject does not replay, so a query emitted before setupSearchObservable subscribes
     * is not searched.
     */
    private val searchTextSubject: PublishSubject<String> = PublishSubject.create()
    /**
     * Holds the per-view pipeline subscription; it is cleared when the view is destroyed and
     * disposed when the fragment is destroyed.
     */
    private val disposeBag: CompositeDisposable = CompositeDisposable()
    private var binding: BooklibraryuiFragmentSearchBinding? = null
    private var helper: BookListFragmentHelper? = null

    /**
     * With a title argument, the action bar shows that title instead of the search navigation id.
     */
    override val actionBarId: Int? get() = if (title != null) null else R.id.booklibraryui_navigation_search

    override val actionBarTitle: String? get() = title

    override val isActionBarHidden: Boolean get() {
        return resources.getBoolean(R.bool.booklibraryui_hide_search_top_bar)
    }

    private val title: String?
        get() = arguments?.getString(KEY_TITLE, null)

    /**
     * If arguments exist but lack the kind key, getInt yields 0, which is ALL. For example,
     * categorySearchFragment sets no kind and so searches ALL, while a stored ordinal of 2 selects
     * MUSIC.
     */
    private val searchMediaKind: SearchMediaKind
        get() {
            return arguments?.let {
                SearchMediaKind.values()[it.getInt(KEY_SEARCH_KIND)]
            } ?: SearchMediaKind.ALL
        }

    /**
     * Only has an effect together with a BOOKS search, where it drops podcast items from the
     * results.
     */
    private val onlyBooksAndAudiobooksInBookSearch: Boolean
        get() = resources.getBoolean(R.bool.booklibraryui_only_books_and_audiobooks_in_all_books)

    internal val categoryName: String?
        get() = arguments?.getString(KEY_CATEGORY_NAME)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a context, neither the helper nor the initial search is set up.
        val ctx = context ?: return

        helper = BookListFragmentHelper(ctx, BookCoverOverlayProvider.Type.SEARCH_LIST_ITEM)

        // If a library is already available, a search runs at once, the same as after a later
        // library update.
        val bookLibrary = Provider.bookLibrary.get() ?: return
        onBookLibraryUpdated(bookLibrary)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = BooklibraryuiFragmentSearchBinding.inflate(inflater, container, false)
        // The list only offers the single Filter.ALL book-type filter.
        helper?.setupView(binding.booklibraryBookListView.root, binding.fragmentSearchBookType.root, listOf(Filter.ALL))
        searchView = binding.fragmentSearchSearchView.configureSearchView()
        // Each new view subscribes afresh because onDestroyView cleared the previous subscription.
        setupSearchObservable()
        if (latestResult is SearchResultsProvider.Result.InvalidQuery) {
            showBackgroundView()
        }
        this.binding = binding

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (showKeyboardOnResume) {
            // Collapsing and re-expanding the search view focuses it and brings up the keyboard
            searchView?.isIconified = true
            searchView?.isIconified = false
            showKeyboardOnResume = false
        }
    }

    override fun onDestroyView() {
        // clear rather than dispose, so the bag can accept the next view's subscription.
        disposeBag.clear()
        helper?.onDestroy()
        searchView = null
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Final teardown; the fragment itself is going away.
        disposeBag.dispose()
        searchView?.clearFocus()
        super.onDestroy()
    }

    /**
     * Re-runs the current query so the results reflect the changed library.
     */
    override fun onBookLibraryUpdated(bookLibrary: BookLibrary) {
        performSearch()
    }

    private fun SearchView.configureSearchView(): SearchView {
        customizeSearchView(this)
        setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submit searches the same way as typing, then takes focus off the field.
            override fun onQueryTextSubmit(query: String?): Boolean {
                performSearch()
                clearFocus()
                return true
            }

            // Fires on every keystroke; the 500 ms debounce in the pipeline collapses bursts into
            // one search.
            override fun onQueryTextChange(newText: String?): Boolean {
                performSearch()
                return true
            }
        })
        return this
    }

    private fun customizeSearchView(searchView: SearchView) {
        // Reaches the inner text field through AppCompat's id and falls back to the default
        // typeface when no search font is provided.
        val searchEditText: TextView = searchView.findViewById(androidx.appcompat.R.id.search_src_text)
        searchEditText.typeface = FontProvider.searchViewFont ?: Typeface.DEFAULT
    }

    private fun setupSearchObservable() {
        // Maps the screen's kind to provider filters, e.g. MUSIC searches both albums and
        // playlists.
        val mediaFilters = when (this.searchMediaKind) {
            SearchMediaKind.ALL -> listOf(
                MediaKind.BOOK,
                MediaKind.ALBUM,
                MediaKind.PLAYLIST,
                MediaKind.PODCAST,
            )
            SearchMediaKind.BOOKS -> listOf(MediaKind.BOOK)
            SearchMediaKind.MUSIC -> listOf(
                MediaKind.ALBUM,
                MediaKind.PLAYLIST,
            )
            SearchMediaKind.PODCASTS -> listOf(MediaKind.PODCAST)
        }

        val isBookSearch = (this.searchMediaKind == SearchMediaKind.BOOKS)

        // Typing "c", "ca", "cat" within 500 ms searches only "cat". switchMap drops a pending
        // search when a newer query arrives. doOnError reports a failure, and retry resubscribes
        // so later queries still work.
        disposeBag.add(
            searchTextSubject
                .debounce(500, TimeUnit.MILLISECONDS, UiScheduler.scheduler)
                .switchMap { query ->
                    if (query.isNotBlank()) {
                        // Breadcrumbs are recorded only for non-blank queries.
                        RichieErrorReporting.addBreadcrumb("Search query: $query")
                        RichieErrorReporting.addBreadcrumb("Search kind filters: $mediaFilters")
                    }

                    // Waits for the provider instance, then runs the search; toObservable lets
                    // switchMap cancel it.
                    resultsProvider.single
                        .flatMap { provider -> provider.search(query, mediaFilters, categoryName) }
                        .toObservable()
                }
                .doOnError { handleError(it) }
                .retry()
                .subscribeBy(
                    onError = { handleError(it) },
                    onNext = { result ->
                        when (result) {
                            is SearchResultsProvider.Result.Success -> {
                                // An equal repeat of the previous Success, such as one after a
                                // library update with no changes, leaves the list untouched.
                                if (result != latestResult) {
                                    // For a BOOKS search with the flag on, e.g. three results of
                                    // which one is a podcast, two are shown.
                                    val postProcessedResults = if (isBookSearch && onlyBooksAndAudiobooksInBookSearch) {
                                        result.results.filter { !it.isPodcast }
                                    } else {
                                        result.results
                                    }
                                    displaySearchResults(postProcessedResults)
                                }
                            }
                            is SearchResultsProvider.Result.InvalidQuery -> showBackgroundView()
                            is SearchResultsProvider.Result.Error -> handleError(result.error)
                        }
                        latestResult = result
                    },
                ),
        )
    }

    private fun performSearch() {
        // A missing view or null query becomes an empty string, which the provider receives like
        // any other query.
        val searchQuery = searchView?.query?.toString()?.trim().orEmpty()
        searchTextSubject.onNext(searchQuery)
    }

    private fun displaySearchResults(books: List<Metadata>) {
        binding?.apply {
            // If any expected view is absent from the binding, nothing changes.
            val recyclerView = booklibraryBookListView?.root ?: return
            val noResultsView = booklibraryuiSearchNoResults ?: return
            val initialBackground = booklibrarySearchInitialBackground?.root ?: return

            // Starts each new result set at the top.
            recyclerView.scrollToPosition(0)

            // An empty list swaps the list for the no-results view; the background is hidden in
            // both cases.
            if (books.isNotEmpty()) {
                recyclerView.visibility = View.VISIBLE
                noResultsView.visibility = View.GONE
            } else {
                recyclerView.visibility = View.GONE
                noResultsView.visibility = View.VISIBLE
            }

            initialBackground.visibility = View.GONE

            // The helper receives the results after BookListFragmentHelper's own filtering.
            helper?.onBookListShouldUpdate(BookListFragmentHelper.bookListFilteredBooks(books))
        }
    }

    private fun showBackgroundView() {
        // Does nothing when no view exists.
        binding?.apply {
            booklibraryBookListView?.root?.visibility = View.GONE
            booklibraryuiSearchNoResults?.visibility = View.GONE
            booklibrarySearchInitialBackground?.root?.visibility = View.VISIBLE
        }
    }

    private fun handleError(error: Throwable) {
        Log.error(error)
        // The error is logged even when the fragment is detached and no toast can be shown.
        val ctx = context ?: return
        // Download and IO failures get the network message; any other error gets the generic
        // search error.
        val id = when (error) {
            is DownloadError, is IOException -> R.string.audiobooksNetworkError
            else -> R.string.booklibraryui_search_error
        }
        Toast.makeText(ctx, id, Toast.LENGTH_LONG).show()
    }

    /**
     * The flag survives until onResume, so it can be set before the fragment is shown.
     */
    internal fun setShowKeyboardOnResume() {
        this.showKeyboardOnResume = true
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_SEARCH_KIND = "searchkind"
        private const val KEY_CATEGORY_NAME = "categoryname"

        /**
         * No arguments: no title, all media kinds, no category.
         */
        fun topLevelFragment(): SearchFragment {
            return SearchFragment()
        }

        /**
         * No kind is stored, so searchMediaKind falls back to ALL within the given category.
         */
        fun categorySearchFragment(title: String, categoryName: String): SearchFragment {
            return SearchFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_TITLE, title)
                    putString(KEY_CATEGORY_NAME, categoryName)
                }
            }
        }

        fun kindSpecificSearchFragment(title: String, kind: SearchMediaKind): SearchFragment {
            return SearchFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_TITLE, title)
                    // Read back by index in searchMediaKind.
                    putInt(KEY_SEARCH_KIND, kind.ordinal)
                }
            }
        }
    }
}
