/*
 * Keeps the reading list in step with the server by layering locally stored edits over the last
 * known server list. Each recomputation merges serverReadingList with eventStore's edits, and
 * listeners hear of it only when the guid sequence changes. update diffs changes into edits,
 * applies them locally at once and posts them. A successful reply replaces and caches the server
 * list and drops the sent edits.
 */
package fi.selbenix.booklibraryui.readinglist.sync

import fi.selbenix.booklibraryui.model.ReadingList
import fi.selbenix.booklibraryui.model.ReadingListHost
import fi.selbenix.booklibraryui.readinglist.ReadingListDidUpdateListener
import fi.selbenix.booklibraryui.readinglist.ReadingListStore
import fi.selbenix.booklibraryui.readinglist.sync.ReadingListEdit.NewState
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.promise.ProviderSingleWrapper
import fi.selbenix.common.rx.disposeIn
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.rxjava.Observable
import fi.selbenix.rxjava.disposables.CompositeDisposable
import fi.selbenix.rxjava.subjects.PublishSubject

internal class ReadingListSyncService (
  private val networking: ReadingListSyncNetworking,
  private val serverDiskStore: ReadingListSyncServerDiskStore,
  private val eventStore: ReadingListEventStore,
  private val readingListHost: ReadingListHost
) : ReadingListStore {
  override fun getReadingList(): ReadingList? = localReadingList

  override fun getReadingListHost(): ReadingListHost = readingListHost

  /**
   * Null until the first recomputation and again after clear.
   */
  private var localReadingList: ReadingList? = null
  private var serverReadingList: ReadingList? = null
  private val listeners = mutableSetOf<ReadingListDidUpdateListener>()
  /**
   * Every recomputation sets this to true; refresh runs its work through this wrapper's get.
   */
  private val localReadingListLoaded = ProviderSingleWrapper<Boolean>()
  private val didPerformNetworkUpdateSubject = PublishSubject.create<List<Guid>>()
  private val disposeBag = CompositeDisposable()

  val didPerformNetworkUpdate: Observable<List<Guid>>
    get() = didPerformNetworkUpdateSubject

  init {
    // When the cache yields no value, the first local list is built from stored edits alone.
    serverDiskStore.read().subscribeBy { serverReadingList ->
      this.serverReadingList = serverReadingList.value
      computeLocalReadingListAndNotify(serverReadingList.value)
    }
  }

  override fun addListener(listener: ReadingListDidUpdateListener) {
    listeners += listener
  }

  override fun removeListener(listener: ReadingListDidUpdateListener) {
    listeners -= listener
  }

  override fun update(readingList: ReadingList, previousReadingList: ReadingList?) {
    // A null previous list counts as empty, so every current guid becomes an ACTIVE edit. Example:
    // previous [a, b] and current [b, c] give ACTIVE c and REMOVED a; b sends nothing.
    val previousReadingList = previousReadingList ?: ReadingList(listOf())

    val addedReadingListEdits = (readingList.bookGuids - previousReadingList.bookGuids).map {
      ReadingListEdit(it, NewState.ACTIVE)
    }
    val removedReadingListEdits = (previousReadingList.bookGuids - readingList.bookGuids).map {
      ReadingListEdit(it, NewState.REMOVED)
    }
    val identifiedEdits = (addedReadingListEdits + removedReadingListEdits).map {
      IdentifiedReadingListEdit(it)
    }

    refresh(identifiedEdits)
  }

  override fun refresh() {
    refresh(null)
  }

  private fun refresh(edits: List<IdentifiedReadingListEdit>?) {
    localReadingListLoaded.get {
      performRefresh(edits)
    }
  }

  override fun clear() {
    // Disposing pending subscriptions first stops an in-flight reply from writing a server list
    // back after the reset. Listeners are not notified, and localReadingListLoaded stays set.
    disposeBag.clear()
    serverDiskStore.save(ReadingList(listOf()))
    eventStore.clear()

    serverReadingList = null
    localReadingList = null
  }

  private fun performRefresh(edits: List<IdentifiedReadingListEdit>?) {
    // The new edits go to eventStore.allEdits, and the full list it returns is both applied
    // locally and sent in one request.
    eventStore.allEdits(edits).subscribe { allEdits ->
      computeLocalReadingListAndNotify(serverReadingList, allEdits)
      performNetworkingUpdate(allEdits)
    }.disposeIn(disposeBag)
  }

  private fun performNetworkingUpdate(identifiedEdits: List<IdentifiedReadingListEdit>) {
    // On error the edits stay in eventStore, because only a successful reply removes them.
    networking.update(identifiedEdits)
      .subscribeBy (
        onError = {
          Log.warn("Could not update reading list: $it")
        },
        onSuccess = {
          Log.debug { "Reading list updated" }

          val serverReadingList = it.readingList

          this.serverReadingList = serverReadingList
          serverDiskStore.save(serverReadingList)
          eventStore.removeEdits(identifiedEdits)
          computeLocalReadingListAndNotify(serverReadingList)

          localReadingList?.bookGuids?.let {
            // This runs after the recomputation, so subscribers get the server list merged with
            // any edits still pending.
            didPerformNetworkUpdateSubject.onNext(it)
          }
        }
      )
      .disposeIn(disposeBag)
  }

  private fun computeLocalReadingListAndNotify(serverReadingList: ReadingList?) {
    eventStore.allEdits(null).subscribe { edits ->
      computeLocalReadingListAndNotify(serverReadingList, edits)
    }.disposeIn(disposeBag)
  }

  private fun computeLocalReadingListAndNotify(serverReadingList: ReadingList?,
                                               edits: List<IdentifiedReadingListEdit>) {
    val items = mergeReadingListEdits(edits, serverReadingList)
    val localReadingList = ReadingList(items)
    val localReadingListIds = items.map { it.guid }

    // Guid lists are compared, and the merge sorts by guid text, so a change of add dates alone
    // does not notify. The first recomputation always notifies because the old value is null.
    val readingListDidUpdate = localReadingListIds != this.localReadingList?.bookGuids
    val previousReadingList = this.localReadingList

    this.localReadingList = localReadingList
    localReadingListLoaded.set(true)

    if (readingListDidUpdate) {
      notifyListeners(localReadingList, previousReadingList)
    }
  }

  private fun notifyListeners(readingList: ReadingList, previousReadingList: ReadingList?) {
    // Notify over a copy of the set so that any modifications in response to a notification don't trigger an exception
    // e.g. adding a listener
    listeners.toSet().forEach {
      // shouldDeleteRemovedBooks is always passed as true.
      it.onUpdate(readingList, previousReadingList, shouldDeleteRemovedBooks = true)
    }
  }
}

/**
 * Null edits add and remove nothing. distinctBy keeps the first item per guid, so a server item
 * wins over a re-added one and keeps its addDate. Example: server [a at d1] with edits ACTIVE a at
 * d2, ACTIVE b and REMOVED c gives [a at d1, b], sorted by guid text.
 */
fun mergeReadingListEdits(edits: List<IdentifiedReadingListEdit>?, readingList: ReadingList?): List<ReadingListItem> {
    val additions = edits
        ?.filter { it.edit.newState == ReadingListEdit.NewState.ACTIVE }
        ?.map { ReadingListItem(guid = it.edit.contentGuid, addDate = it.edit.changedAt) }
        .orEmpty()

    val deletions = edits
        ?.filter { it.edit.newState == ReadingListEdit.NewState.REMOVED }
        ?.map { it.edit.contentGuid }
        .orEmpty()

    // Removals apply to both existing items and additions, so a guid both added and removed is
    // dropped. A null reading list is treated as an empty list.
    return (readingList?.items.orEmpty() + additions)
        .filterNot { deletions.contains(it.guid) }
        .distinctBy { it.guid }
        .sortedBy { it.guid.toString() }
}
