package fi.selbenix.booklibrary.feed

import com.google.gson.annotations.SerializedName
import fi.selbenix.common.Guid

/**
 * Collection of book guids with some metadata
 */
public data class BookList(
    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("display_name")
    val displayName: String?,

    @SerializedName("books")
    val books: List<Guid>
)
