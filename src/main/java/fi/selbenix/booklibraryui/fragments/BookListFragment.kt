/*
 * Fragment that shows one book list from a named composition through a BookListFragmentHelper.
 * createFragment writes the arguments, and onCreate reads them and builds the helper. onCreateView
 * attaches the helper to the inflated views, onStart reapplies its filter and onDestroyView tears
 * it down. On each library update it loads the composition by name and passes the filtered books
 * for the list identifier to the helper. Opening the fragment also logs a category event when a
 * logger is present.
 */
package fi.selbenix.booklibraryui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import fi.selbenix.booklibraryui.BookCoverOverlayProvider
import fi.selbenix.booklibraryui.BookListFragmentHelper
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.databinding.BooklibraryuiFragmentBookListBinding
import fi.selbenix.booklibraryui.feed.CompositionProvider
import fi.selbenix.booklibraryui.library.BookLibrary
import fi.selbenix.common.Optional
import fi.selbenix.common.analytics.Event
import fi.selbenix.common.analytics.LibraryEventLogger
import fi.selbenix.common.promise.ProviderSingleWrapper
import fi.selbenix.common.rx.subscribeBy

private const val KEY_LIST_IDENTIFIER = "listidentifier"

private const val KEY_TITLE = "title"

private const val KEY_COMPOSITION_NAME = "compositionname"

private const val KEY_PARENT_TITLE = "parenttitle"

class BookListFragment : ActionBarUpdatingFragment() {
    private var listIdentifier: String? = null
    private var parentTitle: String? = null
    private var title: String? = null
    private var helper: BookListFragmentHelper? = null
    private val eventLogger: ProviderSingleWrapper<Optional<LibraryEventLogger>> = Provider.eventLogger
    private val compositionProvider: ProviderSingleWrapper<CompositionProvider> = Provider.compositionProvider
    override val actionBarId: Int? = null
    /**
     * Read from the arguments on every access instead of being cached in onCreate.
     */
    private val compositionName: String?
        get() = arguments?.getString(KEY_COMPOSITION_NAME)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an attached context onCreate returns early, leaving the helper and the other
        // fields null, so the later helper calls do nothing through their safe calls.
        val context: Context = context ?: return
        listIdentifier = arguments?.getString(KEY_LIST_IDENTIFIER)
        title = arguments?.getString(KEY_TITLE)
        parentTitle = arguments?.getString(KEY_PARENT_TITLE)
        helper = BookListFragmentHelper(
            context,
            BookCoverOverlayProvider.Type.CATEGORY_LIST_ITEM
        )
        // If the library is already available, the list is filled right away from it.
        val bookLibrary: BookLibrary? = Provider.bookLibrary.get()
        if (bookLibrary != null) {
            onBookLibraryUpdated(bookLibrary)
        }

        // The event is sent only when the optional logger holds a value.
        eventLogger.get { logger ->
            logger.value?.let { logger ->
                val event = Event.create("Did open book category")
                event.setAttribute("BookCategory", title)
                //Log parent and current category path
                event.setAttribute("BookCategoryPath", listOfNotNull(parentTitle, title))
                logger.onEvent(event)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BooklibraryuiFragmentBookListBinding.inflate(inflater, container, false)
        val filterButtons = binding.fragmentLibraryBookType
        helper?.setupView(
            binding.booklibraryBookListView.root,
            filterButtons.root,
            BookListFragmentHelper.Companion.bookListFilters
        )
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        helper?.setFilter()
    }

    override fun onDestroyView() {
        helper?.onDestroy()
        super.onDestroyView()
    }

    override fun onBookLibraryUpdated(bookLibrary: BookLibrary) {
        // With no composition name in the arguments, nothing is loaded.
        val name: String = compositionName ?: return
        // Only onSuccess is handled here. A list identifier that the composition returns null for
        // yields an empty list.
        compositionProvider.single
            .flatMap { provider -> provider.composition(name) }
            .subscribeBy(
                onSuccess = { composition ->
                    val books = composition.bookListBooks(listIdentifier) ?: emptyList()
                    helper?.onBookListShouldUpdate(
                        BookListFragmentHelper.bookListFilteredBooks(books)
                    )
                }
            )
    }

    override val actionBarTitle: String?
        get() = title

    companion object {
        fun createFragment(
            listIdentifier: String?,
            title: String?,
            compositionName: String? = null,
            parentTitle: String?
        ): BookListFragment {
            val args = Bundle().apply {
                putString(KEY_LIST_IDENTIFIER, listIdentifier)
                // The title falls back to the list identifier, so a null title with identifier
                // "new" stores "new".
                putString(KEY_TITLE, title ?: listIdentifier)
                putString(KEY_COMPOSITION_NAME, compositionName)
                putString(KEY_PARENT_TITLE, parentTitle)
            }
            return BookListFragment().apply {
                arguments = args
            }
        }
    }
}
