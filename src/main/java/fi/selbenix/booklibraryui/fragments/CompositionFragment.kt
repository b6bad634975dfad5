/*
 * Shows one composition (a mix of inline books, podcasts and book lists) as a grid for a category,
 * or for the featured, music or podcasts tab, picking the composition name from the fragment
 * arguments or the app configuration. createViewModel loads the composition through
 * compositionProvider and maps each result into a CompositionViewModel through viewModelProvider.
 * Each view model is handed to CompositionListAdapter, and the loading, content and error views
 * are switched to match. The composition subscription lives in viewModelDisposeBag and is cleared
 * with each view, so onCreateView restarts it through viewModelSubscriptionCleared. The companion
 * factories build the argument bundles that all the getters read.
 */
package fi.selbenix.booklibraryui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fi.selbenix.booklibraryui.BookListItemWidthCalculator
import fi.selbenix.booklibraryui.DynamicColumnsGridLayoutManager
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.Tab
import fi.selbenix.booklibraryui.adapters.BookListAdapter
import fi.selbenix.booklibraryui.adapters.CompositionListAdapter
import fi.selbenix.booklibraryui.analytics.EventLoggingHelper
import fi.selbenix.booklibraryui.binding.ColorProvider
import fi.selbenix.booklibraryui.databinding.BooklibraryuiFragmentCompositionBinding
import fi.selbenix.booklibraryui.feed.SourcePreference
import fi.selbenix.booklibraryui.feed.ViewState
import fi.selbenix.booklibraryui.fragments.details.openDetailFragment
import fi.selbenix.booklibraryui.library.BookLibrary
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.booklibraryui.openFragmentInCurrentBookLibraryTab
import fi.selbenix.booklibraryui.viewmodel.CompositionViewModel
import fi.selbenix.booklibraryui.viewmodel.CompositionViewModelProvider
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.coroutines.launchWithOuterScope
import fi.selbenix.common.rx.disposeIn
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.common.rx.valueOrThrow
import fi.selbenix.common.utils.RichieErrorReporting
import fi.selbenix.rxjava.disposables.CompositeDisposable
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

public class CompositionFragment : ActionBarUpdatingFragment() {
    /**
     * View-bound references, set in onCreateView and nulled in onDestroyView so nothing keeps a
     * destroyed view alive.
     */
    private var binding: BooklibraryuiFragmentCompositionBinding? = null
    private var bookListItemWidthCalculator: BookListItemWidthCalculator? = null
    private var listView: RecyclerView? = null
    private var listViewAdapter: CompositionListAdapter? = null
    private var listViewManager: GridLayoutManager? = null
    private val compositionProvider = Provider.compositionProvider
    private val appconfigStore = Provider.appconfigStore
    private val viewModelProvider = CompositionViewModelProvider()
    /**
     * Holds at most the current composition subscription, because createViewModel clears it before
     * adding a new one.
     */
    private val viewModelDisposeBag = CompositeDisposable()
    private val bookLibraryController = Provider.bookLibraryController
    /**
     * Subscriptions that must end with the current view, such as the color refresh started in
     * onViewCreated.
     */
    private val viewLifecycleDisposeBag = CompositeDisposable()
    /**
     * Set by onDestroyView and consumed by the next onCreateView, which reloads the composition
     * because the old subscription was cleared.
     */
    private var viewModelSubscriptionCleared = false

    public override val actionBarId: Int?
        get() {
            // Bundle.getInt returns 0 for a missing key, so a category fragment with arguments
            // reports 0 here rather than null.
            return arguments?.getInt(ARGUMENT_ACTIONBARID)
        }
    public override val actionBarTitle: String?
        get() {
            // A category title takes precedence over a plain title.
            return arguments?.getString(ARGUMENT_CATEGORY)
                ?: arguments?.getString(ARGUMENT_TITLE)
        }

    public override val isActionBarHidden: Boolean
        get() = showLogo

    private val category: String?
        get() {
            return arguments?.getString(ARGUMENT_CATEGORY)
        }
    private val compositionNameArgument: String?
        get() {
            return arguments?.getString(ARGUMENT_COMPOSITIONNAME)
        }

    private val isFeaturedFragment: Boolean
        get() {
            return (actionBarId == Tab.FEATURED.id)
        }

    private val isPodcastsFragment: Boolean
        get() {
            return (actionBarId == Tab.PODCASTS.id)
        }

    private val isMusicFragment: Boolean
        get() {
            return (actionBarId == Tab.MUSIC.id)
        }

    private val showLogo: Boolean
        get() {
            // The logo appears only on the featured tab, and only when the resource flag enables
            // it.
            return (isFeaturedFragment && resources.getBoolean(R.bool.booklibraryui_show_featured_logo))
        }

    private val showSearchButton: Boolean
        get() {
            // Category, music and podcasts screens get the search button, still gated by the
            // resource flag; the featured tab never does.
            return ((category != null || isMusicFragment || isPodcastsFragment) &&
                resources.getBoolean(R.bool.booklibraryui_search_button_in_composition_category))
        }

    private val bookListNameForSearch: String?
        get() {
            return arguments?.getString(ARGUMENT_BOOKLISTNAME)
        }

    private val showPodcastItemsInFeatured: Boolean
        get() {
            return resources.getBoolean(R.bool.booklibraryui_show_podcast_items_in_featured)
        }

    private val alternateColorsInPodcastList: Boolean
        get() {
            return resources.getBoolean(R.bool.booklibraryui_alternate_colors_in_podcast_list)
        }

    /**
     * Turns taps in the list into navigation within the current library tab.
     */
    private val adapterListener: CompositionListAdapter.Listener = object : CompositionListAdapter.Listener {
        public override fun onBookSelected(metadata: Metadata) {
            openDetailFragment(metadata)
        }

        public override fun onPodcastSelected(title: String, books: List<Guid>?, podcastId: Guid?) {
            val fragment: ActionBarUpdatingFragment
            // A list of books wins over a podcast id; with neither, a warning is logged and
            // nothing opens.
            if (books != null) {
                fragment = PodcastListFragment.createPodcastListFragment(title, books)
            } else if (podcastId != null) {
                fragment = PodcastFragment.createPodcastFragment(title, podcastId)
            } else {
                Log.warn { "No books or podcast id given" }
                return
            }
            openFragmentInCurrentBookLibraryTab(fragment)
        }

        public override fun onBookListSelected(bookListName: String, title: String) {
            // Passes this fragment's composition name and category along with the selected list.
            openFragmentInCurrentBookLibraryTab(BookListFragment.createFragment(
                bookListName,
                title,
                compositionNameArgument,
                category
            ))
        }
    }

    /**
     * Inline books take one column each, and every other item fills the whole row. With a span
     * count of 3, a header takes all 3 columns and inline books sit three to a row; a missing view
     * model gives a null type and so full width.
     */
    private val spanSizeLookup: GridLayoutManager.SpanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        public override fun getSpanSize(position: Int): Int {
            return if (viewModelProvider.viewModel?.items?.get(position)?.type != CompositionViewModel.Item.Type.INLINE_BOOK) {
                listViewManager?.getSpanCount() ?: 1
            } else {
                1
            }
        }
    }

    /**
     * Loading starts here only when a BookLibrary is already available; otherwise nothing is
     * requested at this point.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (Provider.bookLibrary.get() as? BookLibrary)?.let { library ->
            onBookLibraryUpdated(library)
        }
        // Logged once per fragment instance, not on every view recreation.
        category?.let { category ->
            EventLoggingHelper.didOpenCategory(category)
        }
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BooklibraryuiFragmentCompositionBinding.inflate(inflater, container, false)
        this.binding = binding

        // The item width measured on the composition list becomes the maximum column width, so the
        // number of columns follows the screen width.
        val bookListItemWidthCalculator = BookListItemWidthCalculator(
            binding.booklibraryuiCompositionView,
            BookListAdapter.ListType.VERTICAL
        )
        val listViewManager = DynamicColumnsGridLayoutManager(requireContext())
        listViewManager.maxColumnWidth = bookListItemWidthCalculator.itemWidthWithPadding
        listViewManager.setSpanSizeLookup(spanSizeLookup)
        this.listViewManager = listViewManager

        val listViewAdapter = CompositionListAdapter(
            inflater,
            listener = adapterListener,
            bookListItemWidthCalculator = bookListItemWidthCalculator,
            viewConfiguration = viewConfiguration(),
            featuredHeaderViewUpdater = bookLibraryController.get()?.featuredHeaderViewUpdater
        )
        this.listViewAdapter = listViewAdapter
        // Must follow the binding assignment, since setViewVisibility does nothing without a
        // binding. A view model kept from an earlier view is shown at once; otherwise the loading
        // view appears.
        viewModelProvider.viewModel?.let(::setContentVisible) ?: setViewVisibility(ViewState.LOADING)
        // The composition subscription ends with the previous view, so it starts again here.
        if (viewModelSubscriptionCleared) {
            viewModelSubscriptionCleared = false
            // Runs after listViewAdapter is assigned, so a result that arrives straight away
            // reaches the new adapter.
            createViewModel()
        }

        this.bookListItemWidthCalculator = bookListItemWidthCalculator
        binding.booklibraryuiCompositionView.let { listView ->
            listView.layoutManager = this.listViewManager
            listView.adapter = listViewAdapter
            listView.setNestedScrollingEnabled(false)
            this.listView = listView
        }

        // The collection runs in the view lifecycle scope and stops with the view; each action bar
        // update refreshes the logo header.
        if (showLogo) { viewLifecycleOwner.lifecycleScope.launchWithOuterScope {
            bookLibraryController.single.valueOrThrow().actionBarUpdated.onEach {
                updateHeader()
            }.launchIn(this)
        } }

        // Retrying always goes to the network, see retryLoadingContent.
        binding.booklibraryuiCompositionLoadingError.booklibraryuiLoadingErrorOverlayRetryButton.setOnClickListener {
            retryLoadingContent()
        }

        return binding.root
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A color change rebinds every visible item with the new colors.
        ColorProvider.colorsUpdated.subscribeBy(onNext = {
            listViewAdapter?.notifyDataSetChanged()
        }).disposeIn(viewLifecycleDisposeBag)

        // The button is configured only if the view contains it as an ImageButton.
        if (showSearchButton) {
            (view.findViewById<View>(R.id.booklibraryui_action_bar_right_button) as? ImageButton)?.let { button ->
                button.setImageResource(R.drawable.booklibraryui_search_button)
                button.setVisibility(View.VISIBLE)
                button.setOnClickListener { onSearchButtonClicked() }
            }
        }
    }

    public override fun onResume() {
        super.onResume()
        RichieErrorReporting.addBreadcrumb("Composition name: ${compositionName()}")
    }

    /**
     * Both bags are cleared rather than disposed so that the next view can add to them again; they
     * are disposed only in onDestroy.
     */
    public override fun onDestroyView() {
        bookListItemWidthCalculator?.onDestroy()
        bookListItemWidthCalculator = null
        listView = null
        listViewAdapter = null
        listViewManager = null
        binding = null
        viewModelDisposeBag.clear()
        viewModelSubscriptionCleared = true
        viewLifecycleDisposeBag.clear()
        super.onDestroyView()
    }

    public override fun onDestroy() {
        viewModelDisposeBag.dispose()
        viewLifecycleDisposeBag.dispose()
        super.onDestroy()
    }

    /**
     * Every library update rebuilds the view model with the default source preference.
     */
    public override fun onBookLibraryUpdated(bookLibrary: BookLibrary) {
        createViewModel()
    }

    private fun createViewModel(sourcePreferenceOverride: SourcePreference? = null) {
        // Without a composition name, for example before the app config is loaded, nothing is
        // requested and the view keeps its current state.
        val name = this.compositionName() ?: return
        val category = this.category
        // Example: a category fragment loads from NETWORK, does not keep the composition in memory
        // and enables podcast items. The featured tab with no override loads LOCAL, keeps the
        // composition in memory and enables podcast items only when the resource flag allows it. A
        // retry passes NETWORK, so tab screens also reload from the network.
        val isPodcastItemEnabled = category != null || (isFeaturedFragment && showPodcastItemsInFeatured) || isPodcastsFragment
        // category -> from network
        // otherwise dependent on override (default is local)
        val sourcePreference = when {
            (category != null) -> SourcePreference.NETWORK
            (sourcePreferenceOverride != null) -> sourcePreferenceOverride
            else -> SourcePreference.LOCAL
        }
        // Only tab compositions, which have no category, are kept in memory.
        val keepCompositionInMemory = (category == null)
        createViewModel(name, isPodcastItemEnabled, sourcePreference, keepCompositionInMemory)
    }

    /**
     * An explicit argument wins, as for category and music fragments. Featured uses the first app
     * content composition and podcasts the second. The result is null when no app config is loaded
     * or the list is too short.
     */
    private fun compositionName(): String? {
        val appconfig = appconfigStore.get()?.appconfig

        return when {
            compositionNameArgument != null ->
                compositionNameArgument

            isFeaturedFragment ->
                appconfig?.appContentCompositions?.getOrNull(0)

            isPodcastsFragment ->
                appconfig?.appContentCompositions?.getOrNull(1)

            else ->
                null
        }
    }

    private fun viewConfiguration(): CompositionListAdapter.CompositionViewConfiguration? {
        // A custom color configuration applies only to the podcasts tab with alternating colors
        // enabled; every other case uses the adapter defaults.
        if (!isPodcastsFragment || !alternateColorsInPodcastList) {
            return null
        }
        return ColorProvider.run {
            // Requires all four podcast list colors to be set in ColorProvider; a missing one
            // throws here.
            CompositionListAdapter.CompositionViewConfiguration(
                mainTextColor = podcastListMainTextColor!!,
                mainBackgroundColor = podcastListMainBackgroundColor!!,
                alternateTextColor = podcastListAlternateTextColor!!,
                alternateBackgroundColor = podcastListAlternateBackgroundColor!!,
                shouldShowItemTitleAndBookListTitle = false
            )
        }
    }

    private fun createViewModel(
        name: String,
        isPodcastItemEnabled: Boolean = false,
        sourcePreference: SourcePreference = SourcePreference.LOCAL,
        keepCompositionInMemory: Boolean
    ) {
        // Drops any earlier request so only the latest composition updates the adapter.
        viewModelDisposeBag.clear()
        // First waits for the composition provider, then fetches the composition, then maps each
        // emitted composition to a view model; every view model reaching onNext replaces the
        // adapter content.
        val disposable = compositionProvider.single.flatMap { compositionProvider ->
            compositionProvider.composition(name, sourcePreference, keepCompositionInMemory)
        }.toObservable().flatMap { composition ->
            viewModelProvider.viewModel(composition, isPodcastItemEnabled, showLogo)
        }.subscribeBy(
            onError = { throwable ->
                Log.warn(throwable)
                compositionName()?.let { compositionProvider.get()?.clearEtag(it) }
                if (listViewAdapter?.viewModel == null) {
                    setViewVisibility(ViewState.ERROR)
                }
            },
            onNext = ::setContentVisible
        )
        viewModelDisposeBag.add(disposable)
    }

    private fun setContentVisible(compositionViewModel: CompositionViewModel) {
        // Assigning the view model to the adapter is what lets the error handler tell that content
        // is already displayed.
        listViewAdapter?.viewModel = compositionViewModel
        setViewVisibility(ViewState.CONTENT)
    }

    /**
     * Each handled state shows exactly one of the list, loading and error views. Other ViewState
     * values change nothing, and without a binding the call does nothing.
     */
    private fun setViewVisibility(state: ViewState) {
        val binding = this.binding ?: return
        when (state) {
            ViewState.CONTENT -> {
                binding.booklibraryuiCompositionView.setVisibility(View.VISIBLE)
                binding.booklibraryuiCompositionLoading.root.setVisibility(View.GONE)
                binding.booklibraryuiCompositionLoadingError.root.setVisibility(View.GONE)
            }
            ViewState.LOADING -> {
                binding.booklibraryuiCompositionView.setVisibility(View.GONE)
                binding.booklibraryuiCompositionLoading.root.setVisibility(View.VISIBLE)
                binding.booklibraryuiCompositionLoadingError.root.setVisibility(View.GONE)
            }
            ViewState.ERROR -> {
                binding.booklibraryuiCompositionView.setVisibility(View.GONE)
                binding.booklibraryuiCompositionLoading.root.setVisibility(View.GONE)
                binding.booklibraryuiCompositionLoadingError.root.setVisibility(View.VISIBLE)
            }
            else -> {}
        }
    }

    private fun retryLoadingContent() {
        // Shows the loading view right away, because the error view stays up until a result
        // arrives.
        setViewVisibility(ViewState.LOADING)
        createViewModel(SourcePreference.NETWORK)
    }

    private fun updateHeader() {
        if (showLogo) {
            // With the logo enabled, the header is assumed to be the first adapter item.
            listViewAdapter?.notifyItemChanged(0)
        }
    }

    private fun onSearchButtonClicked() {
        // A category search needs a book list name; without one, the button opens nothing.
        if (category != null) {
            bookListNameForSearch?.let { bookListName ->
                openFragmentInCurrentBookLibraryTab(
                    SearchFragment.categorySearchFragment(category ?: "", bookListName)
                )
            }
        } else if (isMusicFragment) {
            openFragmentInCurrentBookLibraryTab(SearchFragment.kindSpecificSearchFragment(
                resources.getString(R.string.booklibraryui_title_search),
                SearchFragment.SearchMediaKind.MUSIC
            ))
        } else if (isPodcastsFragment) {
            openFragmentInCurrentBookLibraryTab(SearchFragment.kindSpecificSearchFragment(
                resources.getString(R.string.booklibraryui_title_search),
                SearchFragment.SearchMediaKind.PODCASTS
            ))
        }
    }

    /**
     * The factories store their choices in the fragment arguments, which the framework keeps
     * across fragment recreation.
     */
    public companion object {
        private const val ARGUMENT_ACTIONBARID = "actionbarid"
        private const val ARGUMENT_CATEGORY = "category"
        private const val ARGUMENT_TITLE = "title"
        private const val ARGUMENT_BOOKLISTNAME = "booklistname"
        private const val ARGUMENT_COMPOSITIONNAME = "compositionname"

        /**
         * Gives no action bar id, so the category title and the composition name decide the
         * behaviour.
         */
        public fun createCategoryFragment(
            categoryTitle: String,
            categoryCompositionName: String,
            bookListName: String?
        ): CompositionFragment {
            val fragment = CompositionFragment()
            fragment.setArguments(Bundle().apply {
                putString(ARGUMENT_CATEGORY, categoryTitle)
                putString(ARGUMENT_COMPOSITIONNAME, categoryCompositionName)
                bookListName?.let { bookListName ->
                    putString(ARGUMENT_BOOKLISTNAME, bookListName)
                }
            })
            return fragment
        }

        public fun createMusicFragment(): CompositionFragment {
            return CompositionFragment().apply {
                arguments = Bundle().apply {
                    // Music uses a fixed composition name, whereas featured and podcasts pass none
                    // and resolve theirs from the app config.
                    putString(ARGUMENT_COMPOSITIONNAME, "_music")
                    putInt(ARGUMENT_ACTIONBARID, Tab.MUSIC.id)
                }
            }
        }

        public fun createFeaturedFragment(): CompositionFragment {
            return CompositionFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARGUMENT_ACTIONBARID, Tab.FEATURED.id)
                }
            }
        }

        public fun createPodcastsFragment(): CompositionFragment {
            return CompositionFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARGUMENT_ACTIONBARID, Tab.PODCASTS.id)
                }
            }
        }
    }
}
