/*
 * Holds a list of strings, read and written under the single books key.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavouriteBooks(val books: List<String>)
