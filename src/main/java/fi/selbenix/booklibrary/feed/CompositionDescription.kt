package fi.selbenix.booklibrary.feed

import com.google.gson.annotations.SerializedName

/**
 * Data class for composition groups
 */
public data class CompositionDescription(
    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("members")
    val members: List<CompositionMember>
)
