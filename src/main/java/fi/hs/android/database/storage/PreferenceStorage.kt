/*
 * Stores strings in private SharedPreferences under the given file name. Writes use apply(), so
 * reads see them at once.
 */
package fi.hs.android.database.storage

import android.content.Context
import android.content.SharedPreferences

class PreferenceStorage(context: Context, name: String) : Storage<String> {
    private val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    override fun set(id: String, data: String) {
        preferences.edit().putString(id, data).apply()
    }

    /**
     * Runs the callback synchronously on the caller's thread, passing null for a missing id.
     */
    override fun get(id: String, callback: (String?) -> Unit) {
        callback(preferences.getString(id, null))
    }

    override fun remove(id: String) {
        preferences.edit().remove(id).apply()
    }

    override fun removeAll() {
        preferences.edit().clear().apply()
    }
}
