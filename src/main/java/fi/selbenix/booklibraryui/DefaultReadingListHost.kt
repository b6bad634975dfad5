/*
 * Keeps a reading list in private SharedPreferences as a set of GUID strings, loading it once at
 * construction and writing it back each time the list is reported as updated. No dates are stored,
 * so every loaded item gets the same timestamp, the load time, and since a string set keeps no
 * order, item order is not kept across restarts either.
 */
package fi.selbenix.booklibraryui

import android.content.Context
import android.content.SharedPreferences

import fi.selbenix.booklibraryui.model.ReadingList
import fi.selbenix.booklibraryui.model.ReadingListHost
import fi.selbenix.booklibraryui.readinglist.sync.ReadingListItem
import fi.selbenix.common.Guid

import java.util.Date

private const val PREFS_READING_LIST = "prefs_reading_list"

// A list of GUIDs as Strings
private const val KEY_READING_LIST_GUIDS = "reading_list_guids"

/**
 *  DefaultReadingListHost implements a simple reading list host locally on a device without any sync capabilities.
 */
class DefaultReadingListHost(context: Context) : ReadingListHost {
    private val preferences = context.getSharedPreferences(PREFS_READING_LIST, Context.MODE_PRIVATE)
    private var readingList: ReadingList? = null;

    init {
        // With the empty-set default, a first launch yields an empty list rather than null.
        val readingListGuidStrings = preferences.getStringSet(KEY_READING_LIST_GUIDS, emptySet())
        // Stored strings for which Guid.newGuid returns null are skipped.
        val readingListGuids = readingListGuidStrings?.mapNotNull { guidStr -> Guid.newGuid(guidStr) }
        if (readingListGuids != null) {
            val date = Date()
            readingList = ReadingList(readingListGuids.map { ReadingListItem(it, date) })
        }
    }

    override fun readingList(): ReadingList? {
        return readingList
    }

    override fun onDidUpdateReadingList(list: ReadingList, previousList: ReadingList) {
        val readingListStrings = list.bookGuids.map { it.toString() }.toSet()
        // apply writes in the background, and the in-memory list is replaced right after, so
        // readingList() returns the new list at once.
        preferences.edit().putStringSet(KEY_READING_LIST_GUIDS, readingListStrings).apply()
        readingList = list;
    }

    override fun emptyListPlaceholder(): ReadingListHost.EmptyListPlaceholderStrings? {
        // Default implementation does not have a placeholder.
        return null
    }

    override fun onEmptyListPlaceholderButtonClicked() {
        // Do nothing
    }
}
