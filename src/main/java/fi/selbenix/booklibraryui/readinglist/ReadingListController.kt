/*
 * Keeps a swappable ReadingListStore and edits its list by building a new ReadingList, which it
 * passes to the store together with the previous one. Each edit logs add and remove events for the
 * difference in guids. One update listener is registered on whichever store is current. When that
 * store reports an update, the listener may delete the dropped books from the library and then
 * notifies the library's listeners. Until setReadingListStore is called, or while the store has no
 * list, the public methods do nothing or return null or false.
 */
package fi.selbenix.booklibraryui.readinglist

import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.analytics.BookEventLogger
import fi.selbenix.booklibraryui.library.BookLibrary
import fi.selbenix.booklibraryui.model.ReadingList
import fi.selbenix.booklibraryui.model.ReadingListHost
import fi.selbenix.booklibraryui.readinglist.sync.ReadingListItem
import fi.selbenix.common.Guid
import fi.selbenix.common.Optional
import fi.selbenix.common.promise.ProviderSingleWrapper

/**
 * Manages the reading list through the current [ReadingListStore] and removes books
 * from the [BookLibrary] when they are removed from the reading list.
 */
class ReadingListController(private val bookLibrary: BookLibrary) {

    private var readingListStore: ReadingListStore? = null

    private val eventLogger: ProviderSingleWrapper<Optional<BookEventLogger>> = Provider.bookEventLogger

    private val updateListener = object : ReadingListDidUpdateListener {
        override fun onUpdate(newReadingList: ReadingList?, oldReadingList: ReadingList?, shouldDeleteRemovedBooks: Boolean) {
            // Deletion follows the store's flag, and ReadingListHostStore always passes false, so
            // removals it reports never delete books here.
            if (shouldDeleteRemovedBooks) {
                deleteRemovedBooks(newReadingList, oldReadingList)
            }
            refreshLocalReadingList()
        }
    }

    /**
     * Returns the guids of the reading list.
     * @return guids of the reading list
     */
    fun getGuids(): List<Guid>? {
        val rl = readingListStore?.getReadingList()
        if (rl != null) {
            return rl.bookGuids
        }
        return null
    }

    /** The class that contains a reading list, fetches it from somewhere and updates it. */
    fun setReadingListStore(readingListStore: ReadingListStore) {
        // Detaching from the previous store first stops it from calling back into this controller
        // after the swap.
        this.readingListStore?.removeListener(updateListener)
        this.readingListStore = readingListStore
        readingListStore.addListener(updateListener)
    }

    fun clear() {
        readingListStore?.clear()
    }

    fun addToReadingList(guids: Collection<Guid>) {
        readingListStore?.apply {
            getReadingList()?.let { readingList ->
                val filteredGuids = guids.filter { !readingList.bookGuids.contains(it) }
                // Guids already in the list are dropped and the update is skipped when none
                // remain, so nothing is written or logged; list [a, b] plus [b, c] appends only c,
                // giving [a, b, c].
                if (filteredGuids.isNotEmpty()) {
                    val newReadingListItems = readingList.items + filteredGuids.map {
                        ReadingListItem.new(it)
                    }
                    updateReadingList(ReadingList(newReadingListItems), readingList)
                }
            }
        }
    }

    fun removeFromReadingList(guids: Collection<Guid>) {
        readingListStore?.apply {
            getReadingList()?.let { readingList ->
                val newReadingListItems = readingList.items.filter { !guids.contains(it.guid) }
                updateReadingList(ReadingList(newReadingListItems), readingList)
                // Every given guid is deleted from the library, even one not in the list, whatever
                // the listener's shouldDeleteRemovedBooks flag is.
                bookLibrary.delete(guids)
            }
        }
    }

    fun readingListContainsGuid(guid: Guid): Boolean {
        readingListStore?.getReadingList()?.bookGuids?.let { guids ->
            return guids.contains(guid)
        }
        return false
    }

    fun refreshRemoteReadingList() {
        readingListStore?.refresh()
    }

    fun refreshLocalReadingList() {
        // Without a current list the library is not notified.
        readingListStore?.getReadingList() ?: return
        val bookLibrary = Provider.bookLibrary.get()
        bookLibrary?.notifyListenersOnLibraryUpdated()
    }

    val hasReadingListStore: Boolean get() {
        return readingListStore != null
    }

    fun onEmptyListPlaceholderButtonClicked() {
        readingListStore?.getReadingListHost()?.onEmptyListPlaceholderButtonClicked()
    }

    fun emptyListPlaceholder(): ReadingListHost.EmptyListPlaceholderStrings? = readingListStore?.getReadingListHost()?.emptyListPlaceholder()

    private fun updateReadingList(readingList: ReadingList, previousList: ReadingList?) {
        readingListStore?.update(readingList, previousList)
        // A null previous list counts as empty, so every guid in the new list is logged as added.
        postEventsOnReadingListUpdate(readingList, previousList ?: ReadingList(listOf()))
    }

    private fun postEventsOnReadingListUpdate(list: ReadingList, previousList: ReadingList) {
        // Previous [a, b] and new [b, c] give added [c] and removed [a].
        val addedGuids = list.bookGuids - previousList.bookGuids
        val removedGuids = previousList.bookGuids - list.bookGuids
        // Events are logged inside the provider callback and are dropped when the optional logger
        // is empty.
        eventLogger.get { eventLoggerOptional ->
            addedGuids.forEach { guid ->
                eventLoggerOptional.value?.logEvent("Did add book to reading list", guid)
            }
            removedGuids.forEach { guid ->
                eventLoggerOptional.value?.logEvent("Did remove book from reading list", guid)
            }
        }
    }

    private fun deleteRemovedBooks(newReadingList: ReadingList?, previousReadingList: ReadingList?) {
        // When either list is null nothing is deleted, because no removal set can be computed.
        if (newReadingList != null && previousReadingList != null) {
            val removedGuids = previousReadingList.bookGuids - newReadingList.bookGuids
            bookLibrary.delete(removedGuids)
        }
    }
}
