/*
 * Models the server's reading list reply, turning absent items into an empty ReadingList.
 */
package fi.selbenix.booklibraryui.readinglist.sync

import fi.selbenix.booklibraryui.model.ReadingList

data class ReadingListResponse (
  val items: List<ReadingListItem>?
) {
  val readingList: ReadingList
    get() = ReadingList(items ?: listOf())
}
