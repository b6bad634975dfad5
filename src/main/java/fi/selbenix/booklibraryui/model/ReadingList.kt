/*
 * Holds a reading list that may arrive with only items or only book guids, and fills in the
 * missing form on first access.
 */
package fi.selbenix.booklibraryui.model

import com.google.gson.annotations.SerializedName
import fi.selbenix.booklibraryui.readinglist.sync.ReadingListItem
import fi.selbenix.common.Guid
import java.util.Date

data class ReadingList(
    private var _items: List<ReadingListItem>?,
    @SerializedName("bookGuids")
    private var _bookGuids: List<Guid>? = null
) {
    /**
     * If there are no items, one entry is built per stored guid, all sharing a single timestamp
     * taken now. For example, guids [a, b] become two items with the same date. The result is then
     * cached into _items.
     */
    val items: List<ReadingListItem>
        get() = _items ?: Date().let { date ->
            _bookGuids?.map {
                ReadingListItem(it, date)
            }.orEmpty()
        }.also { _items = it }

    /**
     * The derived guid list is cached only when it is computed. If neither field is set, an empty
     * list is cached.
     */
    val bookGuids: List<Guid>
        get() = _bookGuids ?: _items?.map { it.guid }.orEmpty().also { _bookGuids = it }
}
