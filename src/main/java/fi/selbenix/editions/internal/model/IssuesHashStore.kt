/*
 * Keeps one string per feed id in SharedPreferences, under a private key prefix followed by the
 * id. Saving null removes that feed's entry, and clear deletes every key with the prefix.
 */
package fi.selbenix.editions.internal.model

import android.content.SharedPreferences
import fi.selbenix.common.extensions.editAndCommit

internal class IssuesHashStore(private val sharedPreferences: SharedPreferences) {

    /**
     * The parameter named etag holds the hash value, and null deletes the feed's entry instead of
     * storing null.
     */
    fun saveIssuesHashForFeedId(id: String, etag: String?) {
        if (etag == null) {
            sharedPreferences.edit().remove(KEY_ISSUES_HASH + id).apply()
        } else {
            sharedPreferences.edit().putString(KEY_ISSUES_HASH + id, etag).apply()
        }
    }

    fun issuesHashForFeedId(id: String): String? {
        return sharedPreferences.getString(KEY_ISSUES_HASH + id, null)
    }

    fun clear() {
        // Removes the per-feed hashes, which share the hash key as prefix
        val keys = sharedPreferences.all.keys.filter { it.startsWith(KEY_ISSUES_HASH) }
        sharedPreferences.editAndCommit {
            keys.forEach { remove(it) }
        }
    }

    companion object {
        private const val KEY_ISSUES_HASH = "fi.selbenix.maggio.library.UserProfile.KEY_ISSUES_HASH"
    }
}
