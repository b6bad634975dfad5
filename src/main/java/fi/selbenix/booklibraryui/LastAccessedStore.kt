/*
 * Keeps, for each Guid, the time it was last marked as accessed, in a private SharedPreferences
 * file keyed by the Guid's string form and stored as epoch milliseconds.
 */
package fi.selbenix.booklibraryui

import android.content.Context
import android.content.SharedPreferences
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import java.util.Date

private const val PREFIX = "fi.selbenix.booklibraryui.LastAccessedStore"

class LastAccessedStore(context: Context) {
    private val preferences = context.getSharedPreferences(PREFIX, Context.MODE_PRIVATE)

    fun lastAccessDate(guid: Guid): Date? {
        // A missing key yields -1, which is turned into null.
        val timestamp = preferences.getLong(guid.toString(), -1)
        if (timestamp < 0) {
            return null
        }
        return Date(timestamp)
    }

    fun setLastAccessDate(guids: Collection<Guid>) {
        // Every guid in one call gets this same timestamp.
        val now = Date()
        for (guid in guids) {
            Log.debug { "Setting last access date for '$guid' to '$now'" }
            preferences.edit().putLong(guid.toString(), now.time).apply()
        }
    }
}
