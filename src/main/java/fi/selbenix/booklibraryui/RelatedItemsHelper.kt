/*
 * Builds a stack of titled horizontal book lists from related-content groups and keeps them
 * refreshed. populateRelatedContent gets a RelatedViewModel from the related items processor, and
 * populateViews inflates one row per item, each with its own BookListAdapter. Taps on any book are
 * re-emitted through bookSelected. The last shown view model and the live adapters are kept so
 * that color updates can redraw the lists and repeated disk loads can be skipped. onDestroyView
 * resets this state and clears every subscription, including the color one made in init.
 */
package fi.selbenix.booklibraryui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fi.selbenix.booklibraryui.adapters.BookListAdapter
import fi.selbenix.booklibraryui.binding.ColorProvider
import fi.selbenix.booklibraryui.databinding.BooklibraryuiDetailRelatedListBinding
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.booklibraryui.metadata.Related
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.rx.disposeIn
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.rxjava.Observable
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.disposables.CompositeDisposable
import fi.selbenix.rxjava.subjects.PublishSubject

internal class RelatedItemsHelper {
    private val bookSelectedPublisher = PublishSubject.create<Metadata>()
    val bookSelected: Observable<Metadata> = bookSelectedPublisher

    private var lastViewModel: RelatedViewModel? = null
    private val disposeBag = CompositeDisposable()
    private val relatedItemsProcessor = Provider.relatedItemsProcessor
    /**
     * These are the adapters bound to the rows now in the container. populateViews rebuilds the
     * list and every color update redraws each entry.
     */
    private val bookListAdapters = arrayListOf<BookListAdapter>()

    init {
        // Every color change rebinds all current lists, so items already on screen are redrawn.
        ColorProvider.colorsUpdated.subscribeBy(
            onNext = {
                bookListAdapters.forEach { it.notifyDataSetChanged() }
            },
        ).disposeIn(disposeBag)
    }

    fun populateRelatedContent(
        container: ViewGroup,
        spinner: View,
        bookGuids: Collection<Guid>,
        related: Collection<Related>,
        updateRecommendations: Boolean,
    ) {
        // With no related groups, the spinner is hidden and old rows are removed, but
        // lastViewModel is left as it was.
        if (related.isEmpty()) {
            Log.debug { "No related content." }
            spinner.visibility = View.GONE
            container.removeAllViews()
            return
        }

        // Only a disk load can be skipped. A network request always goes ahead, even when a view
        // model is already shown.
        val recommendationsSource = if (updateRecommendations) RecommendationsSource.NETWORK else RecommendationsSource.DISK
        if (isShowingRelatedItems(recommendationsSource)) {
            Log.debug { "Already has a valid view model." }
            return
        }

        // The spinner shows only on the first load. Later loads keep the old rows visible until
        // the replacement arrives.
        spinner.visibility = if (lastViewModel == null) View.VISIBLE else View.GONE
        // If the processor has no value, the chain fails with UnsupportedOperationException, which
        // onError ignores without logging.
        relatedItemsProcessor.single.flatMap {
            it.value?.process(bookGuids, related, recommendationsSource)
                ?: Single.error<RelatedViewModel>(UnsupportedOperationException("Related items processor not set"))
        }.doFinally {
            // This runs after success, error or disposal, so a finished or cancelled request does
            // not leave the spinner showing.
            spinner.visibility = View.GONE
        }.subscribeBy(
            onSuccess = { newViewModel ->
                if (newViewModel == lastViewModel) {
                    // An equal view model (data class equality over items and books) keeps the
                    // existing rows and skips inflating them again.
                    return@subscribeBy
                }

                lastViewModel = newViewModel
                populateViews(container, newViewModel)
            },
            onError = {
                if (it !is UnsupportedOperationException) {
                    // A missing related items processor is not logged, any other error is.
                    Log.error(it)
                }
            },
        ).disposeIn(disposeBag)
    }

    /**
     * Rows are inflated with no parent and attached later with addView, which is what the
     * suppressed lint check flags.
     */
    @SuppressLint("InflateParams")
    private fun populateViews(container: ViewGroup, viewModel: RelatedViewModel) {
        container.removeAllViews()
        // Old adapters are dropped here, so color updates only reach lists that are being rebuilt
        // or are still shown.
        bookListAdapters.clear()
        // If the context or resources are unavailable, the container is left empty.
        val context = container.context ?: return
        val resources = context.resources ?: return
        val inflater = LayoutInflater.from(context)
        viewModel.items.forEach { item ->
            val binding = BooklibraryuiDetailRelatedListBinding.inflate(inflater, null, false)
            binding.booklibraryuiDetailRelatedItemTitle.text = item.displayName
            val bookListAdapter = BookListAdapter(
                layoutInflater = inflater,
                itemWidthCalculator = BookListItemWidthCalculator(container, BookListAdapter.ListType.HORIZONTAL),
                listType = BookCoverOverlayProvider.Type.FEATURED_BOOK_LIST_ITEM,
                shouldCalculateMaxHeightForUnifiedCoverContainerHeight = resources.getBoolean(R.bool.booklibraryui_use_horizontal_book_list_unified_cover_container_height),
            ) { selectedBook ->
                bookSelectedPublisher.onNext(selectedBook)
            }

            bookListAdapter.setBooks(item.books)
            binding.booklibraryuiDetailRelatedItemBookList.adapter = bookListAdapter
            binding.booklibraryuiDetailRelatedItemBookList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            container.addView(binding.root)
            bookListAdapters.add(bookListAdapter)
        }

        // The container is only ever made visible here, never hidden. An empty items list leaves
        // its visibility unchanged.
        if (container.childCount > 0) {
            container.visibility = View.VISIBLE
        }
    }

    private fun isShowingRelatedItems(recommendationsSource: RecommendationsSource): Boolean {
        // This is true only for a disk load while some view model is shown. The requested books
        // are not compared with the shown ones.
        return recommendationsSource == RecommendationsSource.DISK && lastViewModel != null
    }

    fun onDestroyView() {
        lastViewModel = null
        bookListAdapters.clear()
        disposeBag.clear()
    }
}
