/*
 * Holds search suggestion tags, left empty when the JSON omits them.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchAutocompleteSuggestions(val tags: List<String> = emptyList())
