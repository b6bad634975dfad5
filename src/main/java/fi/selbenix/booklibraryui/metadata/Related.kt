/*
 * Gson model of related content: composition members and book lists keyed by name, either of which
 * may be null when the JSON lacks it.
 */
package fi.selbenix.booklibraryui.metadata

import com.google.gson.annotations.SerializedName

import fi.selbenix.booklibraryui.feed.CompositionMember

data class Related(
    @SerializedName("members")
    val members: List<CompositionMember>?,
    @SerializedName("book_lists")
    val bookLists: Map<String, RelatedBookList>?)
