/*
 * Builds the search page on top of the news fragment: a search field above the feed, and an
 * overlay of history and topic rows in the refresh area. Typing updates typed, and submitting
 * calls search, which records history and sets query, the value the search segment follows.
 * stateObservable joins typed, query, the segment's result and the history into a SearchMode,
 * which drives the overlay through viewModel.state. items picks history or matching topics from
 * that mode as rows whose clicks call search again.
 */
package fi.hs.android.search

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenravo.android.extensions.argumentString
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.news.NewsFragment
import fi.hs.android.recyclerviewsegment.BindingDelegateImpl
import fi.hs.android.recyclerviewsegment.ListSegment
import fi.hs.android.recyclerviewsegment.Segment
import fi.hs.android.search.databinding.SearchEdittextLayoutBinding
import fi.hs.android.search.databinding.SearchHistoryTagsItemLayoutBinding
import fi.hs.android.search.databinding.SearchLayoutBinding
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.android.closeOnDestroy
import info.ljungqvist.yaol.android.runAndOnChangeOnMain
import info.ljungqvist.yaol.mutableObservable
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

/**
 * Search results of a search feed page. The search field sits above the results; while no results
 * are shown, an overlay shows the earlier queries, the topics matching what is typed, progress or
 * the no-results text, as [ViewModel.state] says.
 */
class SearchFragment : NewsFragment() {

    companion object {
        /**
         * initialQuery is set after setArguments and seeds both query and typed when they are
         * first read.
         */
        fun createFragment(pageId: String, query: String): SearchFragment =
            SearchFragment().setArguments(pageId, null).apply { initialQuery = query }
    }

    /**
     * What the overlay shows. TAGS keeps ordinal 2: the suggestion items colour by it.
     */
    enum class SearchMode { DEFAULT, HISTORY, TAGS, IN_PROGRESS, NO_RESULTS, RESULTS }

    class ViewModel {
        val state = ObservableField(SearchMode.DEFAULT)
    }

    private var initialQuery: String by argumentString()

    val viewModel = ViewModel()

    /** The query searched for; the search segment follows it. */
    val query: MutableObservable<String> by lazy { mutableObservable(initialQuery) }

    /** What the field holds while typing, before it is searched for. */
    private val typed: MutableObservable<String> by lazy { mutableObservable(initialQuery) }

    private val searchHistory by lazy { SearchHistory(requireContext()) }

    /**
     * Set when createNewsSegment gets a SearchSegment from the provider; it stays null if the
     * provider returns another segment type.
     */
    private var searchSegment: SearchSegment? = null

    @Suppress("UNCHECKED_CAST")
    override fun createNewsSegment(context: Context): Segment<*> =
        segmentProvider.createSearchSegment(
            pageObservable,
            ArticleSource.Builder.fromNonImpression(newsPageId, newsPageId),
            R.dimen.match_parent,
            query,
            onTeaserClicked as (String) -> Unit,
            this
        ).also { segment ->
            searchSegment = segment as? SearchSegment
            onSegmentCreated(segment)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing is added when the base class left no binding.
        val binding = binding ?: return

        val editBinding = SearchEdittextLayoutBinding.inflate(layoutInflater, binding.frameInternalLayout, false)
        // This runs before the text listener is added, so it does not write to typed, which starts
        // from initialQuery just like query.
        editBinding.searchView.setText(query.value)
        editBinding.searchView.doAfterTextChanged { typed.value = it?.toString().orEmpty() }
        // A search runs on the keyboard's search action or on an Enter key event; returning true
        // marks the action as handled.
        editBinding.searchView.setOnEditorActionListener { field, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                search(field.text.toString())
                true
            } else false
        }
        // Index 0 puts the field before the frame's other children.
        binding.frameInternalLayout.addView(editBinding.root, 0)

        val searchBinding = SearchLayoutBinding.inflate(layoutInflater, binding.swipeRefreshContent, false)
        searchBinding.setViewModel(viewModel)
        // Clearing writes an empty history, and through the joins below this moves the overlay out
        // of HISTORY.
        searchBinding.searchModeHistoryTagsLayout.searchClearHistoryButton.setOnClickListener { searchHistory.clear() }
        searchBinding.searchModeHistoryTagsLayout.historyTagsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ListSegment(items, itemDelegate).adapter()
        }
        binding.swipeRefreshContent.addView(searchBinding.root)

        // Mirrors each mode into viewModel.state for the layouts; the subscription is closed when
        // the fragment is destroyed.
        stateObservable.runAndOnChangeOnMain { viewModel.state.set(it) }.closeOnDestroy(this)
    }

    /** Searches for [text] and puts it first in the search history. */
    fun search(text: String) {
        // For "  sää " the history gets "sää", and both typed and query become "sää"; an all-space
        // entry is not recorded but still sets the query to empty.
        val trimmed = text.trim()
        if (trimmed.isNotEmpty()) searchHistory.add(trimmed)
        // typed is set as well so that it equals query and the mode leaves TAGS, even while the
        // field still shows the untrimmed text.
        typed.value = trimmed
        query.value = trimmed
    }

    /**
     * The topics whose name holds what is being typed. The suggestions load on first use.
     */
    private val suggestions: Observable<List<String>> by lazy {
        // Filtered again on each change of typed; any result other than DbResult.Success gives no
        // topics. Blank text matches every topic, but the list is shown only in TAGS, which needs
        // non-blank text.
        db.getSearchAutocompleteSuggestions().join(typed) { result, text ->
            val tags = (result as? DbResult.Success)?.value?.tags.orEmpty()
            tags.filter { it.contains(text.trim(), ignoreCase = true) }
        }
    }

    /**
     * While the field differs from the query searched for, the matching topics (or the history
     * when it is empty); otherwise what the search segment found.
     */
    val stateObservable: Observable<SearchMode> by lazy {
        // The segment's result observable is taken once, on first use; if searchSegment is still
        // null then, a fixed NoResults is used from then on, so this must first be read after
        // createNewsSegment.
        val entry: Observable<out SearchSegment.SearchResults> =
            searchSegment?.pageEntry ?: mutableObservable(SearchSegment.SearchResults.NoResults)
        typed.join(query) { typedText, searched -> typedText to searched }
            .join(entry) { (typedText, searched), result -> Triple(typedText, searched, result) }
            .join(searchHistory.history) { (typedText, searched, result), history ->
                when {
                    // Example: typed "sää" with query "" gives TAGS; typed "" with history ["sää"]
                    // gives HISTORY. Typed "sää" equal to the query falls to the result, so Empty
                    // gives NO_RESULTS. Blank text with an empty history also falls to the result.
                    typedText.isNotBlank() && typedText != searched -> SearchMode.TAGS
                    typedText.isBlank() && history.isNotEmpty() -> SearchMode.HISTORY
                    else -> when (result) {
                        SearchSegment.SearchResults.NoResults -> SearchMode.DEFAULT
                        is SearchSegment.SearchResults.NotReady -> SearchMode.IN_PROGRESS
                        SearchSegment.SearchResults.Empty -> SearchMode.NO_RESULTS
                        SearchSegment.SearchResults.Results -> SearchMode.RESULTS
                    }
                }
            }
    }

    /** The rows of the history and topics list: earlier queries, or the topics matching. */
    private val items: Observable<List<SearchDataDelegateData>> by lazy {
        // Rebuilt on any change of mode, history or topics; every mode except HISTORY and TAGS
        // gives no rows.
        stateObservable.join(searchHistory.history) { mode, history -> mode to history }
            .join(suggestions) { (mode, history), tags ->
                when (mode) {
                    SearchMode.HISTORY -> history
                    SearchMode.TAGS -> tags
                    else -> emptyList()
                }.map { SearchDataDelegateData(viewModel, ::search, it) }
            }
    }

    private val itemDelegate = BindingDelegateImpl(
        { inflater, parent, attach, component ->
            DataBindingUtil.inflate<SearchHistoryTagsItemLayoutBinding>(
                inflater, R.layout.search_suggestion_history_item_layout, parent, attach, component
            )
        }
    ) { binding: SearchHistoryTagsItemLayoutBinding, data: SearchDataDelegateData ->
        binding.setViewModel(data.viewModel)
        binding.setText(data.text)
        // The row's listener is search, so a tap searches for its text and moves it to the front
        // of the history.
        binding.root.setOnClickListener {
            logger.debug { "search for ${data.text}" }
            data.listener(data.text)
        }
    }
}
