/*
 * Shows the library's categories as a scrolling list and opens a category screen or a search
 * screen when the user taps one. Category maps reach updateCategories by two routes: a one-off get
 * in onCreate and a stream subscribed in onCreateView. updateCategories stores each map and passes
 * its values to the adapter whenever an adapter exists. The stored map outlives the view, so a
 * recreated view is filled at once. Subscriptions share one CompositeDisposable, cleared when the
 * view is destroyed and disposed with the fragment.
 */
package fi.selbenix.booklibraryui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fi.selbenix.booklibraryui.BookLibraryCategories
import fi.selbenix.booklibraryui.CategoryDescription
import fi.selbenix.booklibraryui.CategoryListIconProvider
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.adapters.AllBooksCategoryListAdapter
import fi.selbenix.booklibraryui.binding.ColorProvider
import fi.selbenix.booklibraryui.databinding.BooklibraryuiFragmentAllBooksBinding
import fi.selbenix.booklibraryui.library.BookLibrary
import fi.selbenix.booklibraryui.openFragmentInCurrentBookLibraryTab
import fi.selbenix.common.Log
import fi.selbenix.common.rx.disposeIn
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.rxjava.disposables.CompositeDisposable

class AllBooksFragment : ActionBarUpdatingFragment() {

    /**
     * Keyed by category name; onCategorySelected looks the tapped name up here, so a name absent
     * from the latest map opens nothing.
     */
    private var categories: Map<String, CategoryDescription>? = null
    override var actionBarTitle: String? = null

    override val actionBarId: Int? = R.id.booklibraryui_navigation_all_books

    private val disposeBag = CompositeDisposable()

    private val bookLibraryCategories = Provider.bookLibraryCategories

    private val categoryListIconProvider: CategoryListIconProvider?
        get() = Provider.categoryListIconProvider

    private var listViewManager: RecyclerView.LayoutManager? = null
    private var listViewAdapter: AllBooksCategoryListAdapter? = null
    private var listView: RecyclerView? = null

    /**
     * Read from resources on every access rather than cached, so it must not be used before the
     * fragment is attached.
     */
    private val showSearchButton: Boolean
        get() = resources.getBoolean(R.bool.booklibraryui_all_books_list_is_search)

    private val hideMusic: Boolean
        get() = resources.getBoolean(R.bool.booklibraryui_only_books_and_audiobooks_in_all_books)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This callback can run before onCreateView, while listViewAdapter is still null, in which
        // case only the categories field is updated.
        bookLibraryCategories.get { bookLibraryCategories: BookLibraryCategories ->
            val booksInCategories = bookLibraryCategories.booksInCategories.value
            updateCategories(booksInCategories ?: emptyMap())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BooklibraryuiFragmentAllBooksBinding.inflate(inflater, container, false)
        listViewManager = LinearLayoutManager(context)
        val categoryInflater = LayoutInflater.from(context)
        listViewAdapter =
            AllBooksCategoryListAdapter(categoryInflater, categoryListIconProvider) { category: String ->
                this.onCategorySelected(
                    category
                )
            }
        // Fills each newly built adapter from the map cached by earlier updates; before any map
        // has arrived this passes null.
        listViewAdapter?.setCategories(categories?.values?.toList())
        listView = binding.categoryListView
        listView?.setHasFixedSize(true)
        listView?.layoutManager = listViewManager
        listView?.adapter = listViewAdapter

        // single yields the categories object once; flatMap then follows its booksInCategories
        // stream, so every later map refreshes the list until disposeBag is cleared.
        bookLibraryCategories.single
            .toObservable()
            .flatMap { it.booksInCategories }
            .subscribeBy(onNext = { newCategories: Map<String, CategoryDescription> ->
                updateCategories(newCategories)
            }).disposeIn(disposeBag)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (showSearchButton) {
            val rightButton = view.findViewById<View>(R.id.booklibraryui_action_bar_right_button) as? ImageButton

            rightButton?.setImageResource(R.drawable.booklibraryui_search_button)
            rightButton?.visibility = View.VISIBLE
            rightButton?.setOnClickListener { this.onSearchButtonClicked() }
        }

        // A colour update changes how existing rows are drawn, so all rows are rebound rather than
        // only changed items.
        ColorProvider.colorsUpdated.subscribeBy(onNext = { listViewAdapter?.notifyDataSetChanged() })
            .disposeIn(disposeBag)
    }

    /**
     * Dropping the view references lets the view hierarchy be collected while the fragment itself
     * stays alive.
     */
    override fun onDestroyView() {
        listView = null
        listViewAdapter = null
        listViewManager = null
        // clear, not dispose: the bag stays usable so a recreated view can add new subscriptions,
        // and the category and colour callbacks stop touching the old view.
        disposeBag.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // After dispose the bag disposes anything added later, which is acceptable only because
        // the fragment is finished.
        disposeBag.dispose()
        super.onDestroy()
    }

    private fun updateCategories(booksInCategories: Map<String, CategoryDescription>) {
        categories = booksInCategories
        listViewAdapter?.setCategories(booksInCategories.values.toList())
    }

    private fun onCategorySelected(category: String) {
        Log.debug { category }
        val categoryDescription = categories?.get(category)
        if (categoryDescription != null) {
            openFragmentInCurrentBookLibraryTab(
                CompositionFragment.createCategoryFragment(
                    category,
                    categoryDescription.compositionName,
                    categoryDescription.bookListName
                )
            )
        }
    }

    private fun onSearchButtonClicked() {
        val title = getString(R.string.booklibraryui_title_search)
        openFragmentInCurrentBookLibraryTab(searchFragment(title))
    }

    private fun searchFragment(title: String): SearchFragment {
        // When the resource flag is set, search is limited to the BOOKS kind instead of ALL.
        if (hideMusic) {
            return SearchFragment.kindSpecificSearchFragment(title, SearchFragment.SearchMediaKind.BOOKS)
        } else {
            return SearchFragment.kindSpecificSearchFragment(title, SearchFragment.SearchMediaKind.ALL)
        }
    }

    /**
     * Category changes arrive through the subscription in onCreateView, so the library update
     * callback does nothing here.
     */
    override fun onBookLibraryUpdated(bookLibrary: BookLibrary) {
        // Intentionally empty
    }
}
