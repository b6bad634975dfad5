/*
 * Gson model of the feed's data payload, holding four lists read by their JSON names.
 */
package fi.selbenix.booklibrary.feed

import com.google.gson.annotations.SerializedName

/**
 * Only albums may be absent; parse turns a missing list into an empty one.
 */
internal data class Data (
    @SerializedName("books")
    val books: List<RemoteBook>,

    @SerializedName("book_lists")
    val bookLists: List<BookList>,

    @SerializedName("compositions")
    val compositions: List<CompositionDescription>,

    @SerializedName("albums")
    val albums: List<RemoteBook>?
)
