/*
 * Gson model of one list of book guids, with a display name read from display_name.
 */
package fi.selbenix.booklibraryui.metadata

import com.google.gson.annotations.SerializedName

import fi.selbenix.common.Guid

data class RelatedBookList(
    @SerializedName("display_name")
    val displayName: String,

    @SerializedName("books")
    val books: List<Guid>)
