package fi.selbenix.booklibraryui.readinglist

import fi.selbenix.booklibraryui.model.ReadingList

/**
 * ReadingListController registers one through ReadingListStore.addListener to delete books and
 * refresh the library.
 */
interface ReadingListDidUpdateListener {
    /**
     * Callback that is called when the reading list has been updated.
     * @param newReadingList New reading list after the update.
     * @param oldReadingList Old reading list before the update.
     * @param shouldDeleteRemovedBooks Books that have been removed from the reading list are deleted from the book library if shouldDeleteRemovedBooks is true.
     */
    fun onUpdate(newReadingList: ReadingList?, oldReadingList: ReadingList?, shouldDeleteRemovedBooks: Boolean)
}
