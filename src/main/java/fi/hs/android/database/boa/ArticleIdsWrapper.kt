/*
 * Wraps a list of article ID strings read from JSON.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleIdsWrapper(
    val articleIds: List<String>
)
