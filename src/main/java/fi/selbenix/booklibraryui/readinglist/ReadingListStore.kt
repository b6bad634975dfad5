package fi.selbenix.booklibraryui.readinglist

import fi.selbenix.booklibraryui.model.ReadingList
import fi.selbenix.booklibraryui.model.ReadingListHost

/**
 * Holds a reading list, refreshes it and stores its updates.
 */
interface ReadingListStore {
    /** This should return the current reading list, or null if there is none. */
    fun getReadingList(): ReadingList?

    /** Used to refresh the current ReadingList. */
    fun refresh()

    /** Stores the updated ReadingList. */
    fun update(readingList: ReadingList, previousReadingList: ReadingList?)

    /**
     * ReadingListController forwards clear here. ReadingListHostStore does nothing.
     */
    fun clear()

    fun addListener(listener: ReadingListDidUpdateListener)
    fun removeListener(listener: ReadingListDidUpdateListener)

    /**
     * Null means no host, and the controller then skips the placeholder calls.
     */
    fun getReadingListHost(): ReadingListHost?
}
