/*
 * Stores one string set in SharedPreferences under a fixed key.
 */
package fi.hs.android.dialogs.survey

import android.content.SharedPreferences
import androidx.core.content.edit

internal class StringSetStorageImpl(
    private val prefs: SharedPreferences,
    private val key: String
) : StringSetStorage {

    override fun get(): Set<String> {
        // A missing key yields an empty set rather than null.
        return prefs.getStringSet(key, emptySet()) ?: emptySet()
    }

    override fun set(value: Set<String>) {
        prefs.edit {
            putStringSet(key, value)
        }
    }
}
