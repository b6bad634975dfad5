package fi.selbenix.booklibraryui.readinglist.sync

import com.google.gson.annotations.SerializedName

import fi.selbenix.common.Guid

import java.util.Date

/**
 * Object representing an item in the reading list.
 *
 * @param guid GUID of the content in the reading list.
 * @param addDate Date when the content was added to the reading list.
 */
data class ReadingListItem(
    @SerializedName("contentGuid")
    val guid: Guid,
    @SerializedName("addedAt")
    val addDate: Date,
) {
    companion object {
        /**
         * Uses the current time as addDate. The JSON keys stay "contentGuid" and "addedAt"
         * whatever the properties are called.
         */
        internal fun new(guid: Guid): ReadingListItem {
            return ReadingListItem(
                guid = guid,
                addDate = Date(),
            )
        }
    }
}
