/*
 * Parses a catalog diff from JSON with Gson into two issue hashes and a list of diff operations.
 */
package fi.selbenix.editions.internal.provider

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import fi.selbenix.common.Log

internal data class CatalogDiff(
    @SerializedName("issues_hash") val issuesHash: String,
    @SerializedName("previous_issues_hash") val previousIssuesHash: String,
    @SerializedName("issues_diff") val diff: Array<DiffOperation>,
) {
    /**
     * Depends only on the hashes: equal hashes give false even if diff is non-empty.
     */
    val containsChanges: Boolean
        get() = issuesHash != previousIssuesHash

    companion object {

        private val gson: Gson by lazy { Gson() }

        /**
         * Any exception while parsing is logged and turned into a null result instead of
         * propagating.
         */
        fun fromData(json: String): CatalogDiff? {
            return try {
                gson.fromJson(json, CatalogDiff::class.java)
            } catch (ex: Exception) {
                Log.error("Error parsing CatalogDiff: $ex")
                null
            }
        }
    }
}
