/*
 * Binds a list of book Metadata to RecyclerView rows through BookListItemHelper, passing each
 * book's reading position (by text guid) and listening position (by audio guid). Position tracking
 * is active only when the progress overlay resource is on and a DeleteDelegate is given. In that
 * case setBooks diffs the old and new lists to register or unregister bookPositionListener per
 * guid and fetches current positions into the two maps. The listener later patches those maps and
 * refreshes the matching row. onDestroy releases the width calculator and all registrations, and
 * width changes and position fetches trigger full rebinds.
 */
package fi.selbenix.booklibraryui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fi.selbenix.booklibraryui.BindingOverrideAdapterFactoryImpl
import fi.selbenix.booklibraryui.BookCoverOverlayProvider
import fi.selbenix.booklibraryui.BookListItemHelper
import fi.selbenix.booklibraryui.BookListItemWidthCalculator
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.audiobooks.Position
import fi.selbenix.booklibraryui.binding.adapters.BookListItemBindingOverrideAdapter
import fi.selbenix.booklibraryui.books.PositionMarker
import fi.selbenix.booklibraryui.controllers.BookPositions
import fi.selbenix.booklibraryui.controllers.PositionUpdate
import fi.selbenix.booklibraryui.imageloading.CoverInfo
import fi.selbenix.booklibraryui.imageloading.CoverInfoProvider
import fi.selbenix.booklibraryui.library.allGuids
import fi.selbenix.booklibraryui.library.audioGuid
import fi.selbenix.booklibraryui.library.guids
import fi.selbenix.booklibraryui.library.textGuid
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.common.Guid
import fi.selbenix.common.promise.ProviderSingleWrapper

class BookListAdapter(
    private val layoutInflater: LayoutInflater,
    private val itemWidthCalculator: BookListItemWidthCalculator,
    private val listType: BookCoverOverlayProvider.Type,
    private val deleteDelegate: DeleteDelegate? = null,
    private val shouldCalculateMaxHeightForUnifiedCoverContainerHeight: Boolean = false,
    private val iconAndTextColor: Int? = null,
    private val selectionListener: (Metadata) -> Unit,
) : RecyclerView.Adapter<BookLibraryListViewHolder>() {

    private val progressOverlayEnabled: Boolean =
        layoutInflater.context.resources.getBoolean(R.bool.booklibraryui_progress_overlay_enabled)
    private val coverInfoProvider: ProviderSingleWrapper<CoverInfoProvider> =
        Provider.coverInfoProvider
    private val bindingOverrideAdapterFactory: BindingOverrideAdapterFactoryImpl =
        Provider.bindingOverrideAdapterFactory
    private val bookPositions: ProviderSingleWrapper<BookPositions>?
    var epubPositions: MutableMap<Guid, PositionMarker>? = null
    var audiobookPositions: MutableMap<Guid, Position>? = null
    private var books: List<Metadata>? = null
    private val bookListItemHelper: BookListItemHelper

    /**
     * Applies a position update for one guid: a null marker or position removes that guid's entry,
     * and nothing is stored while the maps are still null before the first fetch. Then only the
     * first row whose book owns the guid is rebound.
     */
    val bookPositionListener: PositionUpdate = PositionUpdate(false) { guid, pm, ap ->
        if (pm != null) {
            epubPositions?.set(guid, pm)
        } else {
            epubPositions?.remove(guid)
        }

        if (ap != null) {
            audiobookPositions?.set(guid, ap)
        } else {
            audiobookPositions?.remove(guid)
        }

        val listIndex = this.books?.indexOfFirst { it.guids().contains(guid) } ?: -1
        if (listIndex >= 0) {
            this.notifyItemChanged(listIndex)
        }
    }

    init {
        // RecyclerView accepts setHasStableIds only before observers are registered, so it is set
        // here in the constructor; ids come from getItemId.
        this.setHasStableIds(true)

        itemWidthCalculator.listener = object : BookListItemWidthCalculator.Listener {
            override fun onItemSizeChanged() {
                notifyDataSetChanged()
            }
        }

        // Positions are fetched and listened to only in this case; otherwise bookPositions stays
        // null and every position step is skipped.
        this.bookPositions = if (this.progressOverlayEnabled &&
            (this.deleteDelegate != null)
        ) {
            Provider.bookPositions
        } else {
            null
        }

        val context = layoutInflater.context
        bookListItemHelper = BookListItemHelper(
            context,
            itemWidthCalculator,
            listType,
            deleteDelegate,
            this.bookPositions != null,
            selectionListener
        )
    }

    fun setBooks(books: List<Metadata>?) {
        // Must run before this.books is replaced, since the diff needs the previous list.
        updateBookPositions(this.books, books)
        this.books = books
        setUnifiedMaxItemHeightIfNeeded(books)
        this.notifyDataSetChanged()
    }

    fun onDestroy() {
        itemWidthCalculator.onDestroy()
        // Unregisters the listener for every guid of the current books, mirroring the
        // registrations made in updateBookPositions.
        bookPositions?.get { positions ->
            this.books?.forEach { metadata ->
                metadata.guids().forEach { guid -> positions.unregister(guid, bookPositionListener) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookLibraryListViewHolder {
        val itemBookListBinding: BookListItemBindingOverrideAdapter =
            bindingOverrideAdapterFactory.bookListItemBinding(layoutInflater, parent)
        return BookLibraryListViewHolder(itemBookListBinding)
    }

    override fun onBindViewHolder(holder: BookLibraryListViewHolder, position: Int) {
        this.books?.get(position)?.let { book ->
            bookListItemHelper.updateView(
                holder.binding,
                book,
                this.epubPositions?.get(book.textGuid),
                this.audiobookPositions?.get(book.audioGuid),
                this@BookListAdapter.iconAndTextColor
            )
        }
    }

    override fun getItemCount(): Int {
        return this.books?.size ?: 0
    }

    override fun getItemId(position: Int): Long {
        // The row id is the hash of the book's guid, so a book keeps its id when the list is
        // reordered.
        return this.books?.get(position)?.guid?.hashCode()?.toLong() ?: -1L
    }

    interface DeleteDelegate {
        fun onDidSelectItem(guid: Guid)

        fun onDidLongPressItem(guid: Guid)

        fun isInDeleteMode(): Boolean

        fun isItemSelected(guid: Guid): Boolean
    }

    enum class ListType {
        VERTICAL,
        HORIZONTAL
    }

    private fun updateBookPositions(currentValue: List<Metadata>?, newValue: List<Metadata>?) {
        bookPositions?.get { positions ->
            currentValue?.let {
                // minus compares books by equality, so only books leaving the list are
                // unregistered; e.g. old [A, B] and new [B, C] unregister A's guids, and the next
                // step registers only C's.
                it.minus(newValue ?: listOf()).flatMap { b ->
                    b.guids()
                }.forEach { guid ->
                    positions.unregister(guid, bookPositionListener)
                }
            }

            newValue?.let {
                it.minus(currentValue ?: listOf()).flatMap { b ->
                    b.guids()
                }.forEach { guid ->
                    positions.register(guid, bookPositionListener)
                }
            }

            newValue?.let {
                // The fetched maps replace the current ones wholesale; a map that fails the
                // mutable cast is copied so bookPositionListener can set and remove entries. The
                // callback then rebinds all rows once positions are known.
                positions.positions(allGuids(it)) { epubPositions, audioPositions ->
                    this@BookListAdapter.epubPositions =
                        epubPositions as? MutableMap<Guid, PositionMarker> ?: epubPositions.toMutableMap()
                    this@BookListAdapter.audiobookPositions =
                        audioPositions as? MutableMap<Guid, Position> ?: audioPositions.toMutableMap()
                    this@BookListAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun setUnifiedMaxItemHeightIfNeeded(books: List<Metadata>?) {
        if (!books.isNullOrEmpty() && shouldCalculateMaxHeightForUnifiedCoverContainerHeight) {
            var largestRatio = -1f

            books.forEach { book ->
                val coverInfo = coverInfoProvider.get()?.coverInfoForLibraryEntry(
                    book,
                    itemWidthCalculator.itemWidth
                ) ?: CoverInfo.empty

                // The ratio is cover height over width at the current item width.
                val currentRatio = coverInfo.height.toFloat() / coverInfo.width
                if (currentRatio > largestRatio) {
                    largestRatio = currentRatio
                }
            }

            // The tallest ratio sets one shared height: an item width of 200 with covers at ratios
            // 1.5 and 1.25 gives 300. A ratio that is not above zero leaves the previous value in
            // place.
            if (largestRatio > 0.0f) {
                bookListItemHelper.unifiedMaxItemHeight = (itemWidthCalculator.itemWidth * largestRatio).toInt()
            }
        }
    }
}
