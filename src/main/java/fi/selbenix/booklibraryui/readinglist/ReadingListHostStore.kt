/*
 * Forwards reading list reads and updates to a ReadingListHost and keeps no list of its own, so
 * refresh and clear do nothing. After each update, listeners are notified with book deletion
 * turned off.
 */
package fi.selbenix.booklibraryui.readinglist

import fi.selbenix.booklibraryui.model.ReadingList
import fi.selbenix.booklibraryui.model.ReadingListHost

/**
 * A [ReadingListStore] which handles a reading list through the client's hosting app. This manager does not manage a local reading list.
 */
class ReadingListHostStore(private val readingListHost: ReadingListHost): ReadingListStore {
    private val listeners: MutableSet<ReadingListDidUpdateListener> = mutableSetOf()

    override fun getReadingList(): ReadingList? = getReadingListHost().readingList()

    override fun refresh() = Unit
    override fun update(readingList: ReadingList, previousReadingList: ReadingList?) {
        // The host always gets a non-null previous list, an empty one when none was given, while
        // listeners receive the original, possibly null, value.
        getReadingListHost().onDidUpdateReadingList(readingList, previousReadingList ?: ReadingList(listOf()))
        // Iterating a copy lets a listener add or remove listeners during its callback.
        listeners.toSet().forEach { it.onUpdate(readingList, previousReadingList, false) }
    }
    override fun clear() = Unit
    override fun addListener(listener: ReadingListDidUpdateListener) {
        listeners.add(listener)
    }
    override fun removeListener(listener: ReadingListDidUpdateListener) {
        listeners.remove(listener)
    }
    override fun getReadingListHost(): ReadingListHost { return readingListHost }
}
