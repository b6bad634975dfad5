/*
 * Keeps a local read-books list by merging the last known server list with pending edits from the
 * event store, and answers per-book completion from it. On construction the saved server list is
 * read from disk and merged. setCompleted turns completion changes into add and remove edits,
 * which are merged locally and then sent to the server. A successful response replaces the server
 * list, saves it and drops the sent edits. Every subscription goes into disposeBag, which clear()
 * empties along with all stored state.
 */
package fi.selbenix.booklibraryui.readbookslist

import fi.selbenix.booklibraryui.model.ReadingList
import fi.selbenix.booklibraryui.readinglist.sync.IdentifiedReadingListEdit
import fi.selbenix.booklibraryui.readinglist.sync.ReadingListEdit
import fi.selbenix.booklibraryui.readinglist.sync.ReadingListEventStore
import fi.selbenix.booklibraryui.readinglist.sync.ReadingListSyncNetworking
import fi.selbenix.booklibraryui.readinglist.sync.ReadingListSyncServerDiskStore
import fi.selbenix.booklibraryui.readinglist.sync.mergeReadingListEdits
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.Optional
import fi.selbenix.common.promise.ProviderSingleWrapper
import fi.selbenix.common.rx.disposeIn
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.rxjava.Observable
import fi.selbenix.rxjava.disposables.CompositeDisposable
import fi.selbenix.rxjava.subjects.PublishSubject

class ReadBooksListStore(
    private val networking: ReadingListSyncNetworking,
    private val serverDiskStore: ReadingListSyncServerDiskStore,
    private val eventStore: ReadingListEventStore
) {
    /**
     * Set to true by each local recompute; refresh routes its work through this wrapper's get
     * callback.
     */
    private val localBookCompletionsLoaded = ProviderSingleWrapper<Boolean>()

    private val didChangeSubject = PublishSubject.create<Unit>()
    val didChange: Observable<Unit>
        get() = didChangeSubject
    private val disposeBag = CompositeDisposable()

    private var localReadBooksList: ReadingList? = null
    internal var serverReadBooksList: ReadingList? = null
        private set
    /**
     * After a recompute this holds only true entries, so isCompleted answers false for any guid
     * not in the merged list.
     */
    private var completedBooks = mutableMapOf<Guid, Boolean>()

    init {
        serverDiskStore.read().subscribeBy(onSuccess = { bookCompletions: Optional<ReadingList> ->
            serverReadBooksList = bookCompletions.value
            computeLocalReadBooksListAndNotify(serverReadBooksList)
        })
    }

    fun isCompleted(guid: Guid): Boolean = completedBooks[guid] ?: false

    /**
     * Example: with a local list of [A, B], setCompleted([B], false) leaves only A true, so
     * newGuids is [A] and one REMOVED edit for B is produced. setCompleted([C], true) instead
     * yields one ACTIVE edit for C.
     */
    fun setCompleted(guids: Collection<Guid>, isCompleted: Boolean) {
        val previousGuids = localReadBooksList?.bookGuids?.toList() ?: emptyList()
        for (guid in guids) {
            completedBooks[guid] = isCompleted
        }
        // Built from the whole map rather than from guids, so entries set to false earlier drop
        // out of the new list.
        val newGuids = completedBooks.filterValues { it }.keys.toList()
        val addedEdits = (newGuids - previousGuids).map { guid ->
            ReadingListEdit(
                guid,
                ReadingListEdit.NewState.ACTIVE
            )
        }
        val removedEdits = (previousGuids - newGuids).map { guid ->
            ReadingListEdit(
                guid,
                ReadingListEdit.NewState.REMOVED
            )
        }
        val edits = (addedEdits + removedEdits).map { edit ->
            IdentifiedReadingListEdit(edit)
        }
        refresh(edits)
    }

    fun refresh() {
        refresh(null)
    }

    /**
     * Disposing first stops pending loads and network responses from writing state back after it
     * is reset. The disk copy is overwritten with an empty list rather than left as it was.
     */
    fun clear() {
        disposeBag.clear()
        serverDiskStore.save(ReadingList(emptyList()))
        eventStore.clear()
        serverReadBooksList = null
        localReadBooksList = null
        completedBooks.clear()
    }

    private fun refresh(edits: List<IdentifiedReadingListEdit>?) {
        localBookCompletionsLoaded.get {
            performRefresh(edits)
        }
    }

    private fun performRefresh(edits: List<IdentifiedReadingListEdit>?) {
        // The merged result is shown before the network call, so local changes appear without
        // waiting for the server.
        eventStore.allEdits(edits).subscribe { listOfEdits ->
            computeLocalReadBooksListAndNotify(
                serverReadBooksList,
                listOfEdits
            )
            performNetworkingUpdate(listOfEdits!!)
        }.disposeIn(disposeBag)
    }

    private fun performNetworkingUpdate(identifiedEdits: List<IdentifiedReadingListEdit>) {
        // On error nothing is removed from the event store and the server list is unchanged, so a
        // later refresh sends those edits again.
        networking.update(identifiedEdits).subscribeBy(onError = { error ->
            Log.warn("Could not update read books list: $error")
        }, onSuccess = { response ->
            Log.debug { "Read books list updated" }
            val readingList = response.readingList
            serverReadBooksList = readingList
            serverDiskStore.save(readingList)
            eventStore.removeEdits(identifiedEdits)
            computeLocalReadBooksListAndNotify(readingList)
        }).disposeIn(disposeBag)
    }

    private fun computeLocalReadBooksListAndNotify(readingList: ReadingList?) {
        // Passing null reads the stored edits without adding new ones.
        eventStore.allEdits(null).subscribe { listOfEdits ->
            computeLocalReadBooksListAndNotify(readingList, listOfEdits)
        }.disposeIn(disposeBag)
    }

    private fun computeLocalReadBooksListAndNotify(
        readBooksList: ReadingList?,
        edits: List<IdentifiedReadingListEdit>?
    ) {
        val resultingItems = mergeReadingListEdits(edits, readBooksList)
        val resultingReadingList = ReadingList(resultingItems)
        // Compares ordered guid lists, so a reorder also counts as a change. The first recompute
        // always emits, because the local list starts as null.
        val resultingGuidsChanged =
            resultingItems.map { it.guid } != localReadBooksList?.bookGuids
        localReadBooksList = resultingReadingList
        // Replaces the whole map, discarding entries that setCompleted had set.
        completedBooks = resultingReadingList.bookGuids.associate {
            Pair(
                it,
                true
            )
        }.toMutableMap()
        localBookCompletionsLoaded.set(true)
        if (resultingGuidsChanged) {
            didChangeSubject.onNext(Unit)
        }
    }
}
