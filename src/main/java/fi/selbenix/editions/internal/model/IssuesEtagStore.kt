/*
 * Persists tag strings in SharedPreferences: one global tag under a fixed key, plus one tag per
 * feed whose key is that fixed key followed directly by the feed id. Saving null removes an entry,
 * and clear drops the global tag and every per-feed one.
 */
package fi.selbenix.editions.internal.model

import android.content.SharedPreferences
import fi.selbenix.common.extensions.editAndCommit

internal const val KEY_ISSUES_ETAG = "fi.selbenix.maggio.library.UserProfile.KEY_ISSUES_ETAG"

internal class IssuesEtagStore(private val sharedPreferences: SharedPreferences) {

    var etag: String?
        get() = sharedPreferences.getString(KEY_ISSUES_ETAG, null)
        set(value) {
            if (value == null) {
                sharedPreferences.edit().remove(KEY_ISSUES_ETAG).apply()
            } else {
                sharedPreferences.edit().putString(KEY_ISSUES_ETAG, value).apply()
            }
        }

    /**
     * A feed id of "42" gives the key KEY_ISSUES_ETAG + "42". Because apply() updates the
     * in-memory values at once, later reads in this process see the change immediately.
     */
    fun saveEtagForFeedId(id: String, etag: String?) {
        if (etag == null) {
            sharedPreferences.edit().remove(KEY_ISSUES_ETAG + id).apply()
        } else {
            sharedPreferences.edit().putString(KEY_ISSUES_ETAG + id, etag).apply()
        }
    }

    fun etagForFeedId(id: String): String? {
        return sharedPreferences.getString(KEY_ISSUES_ETAG + id, null)
    }

    fun clear() {
        etag = null
        // Removes the per-feed etags, which share the etag key as prefix
        val keys = sharedPreferences.all.keys.filter { it.startsWith(KEY_ISSUES_ETAG) }
        sharedPreferences.editAndCommit {
            keys.forEach { remove(it) }
        }

    }
}
