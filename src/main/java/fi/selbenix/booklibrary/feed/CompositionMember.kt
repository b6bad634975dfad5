/*
 * One member of a composition group, read from JSON through Gson's serialized names; every field
 * is nullable and defaults to null, and the raw style string is turned into an enum on first read.
 */
package fi.selbenix.booklibrary.feed

import com.google.gson.annotations.SerializedName
import fi.selbenix.common.Guid
import java.net.URL

public data class CompositionMember(
    @SerializedName("title")
    val title: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("image_url")
    val imageUrl: URL? = null,

    @SerializedName("color")
    val color: String? = null,

    @SerializedName("text_color")
    val textColor: String? = null,

    @SerializedName("book_list_name")
    val bookListName: String? = null,

    @SerializedName("book_id")
    val bookId: Guid? = null,

    @SerializedName("link_icon")
    val linkIcon: String? = null,

    @SerializedName("style")
    private val _style: String? = null,

    @SerializedName("customer_recommendations")
    val customerRecommendations: RecommendationsRequests? = null
) {
    /**
     * Layouts a member can ask for through its style field.
     */
    public enum class Style {
        HORIZONTAL,
        LINK,
        INLINE
    }

    /**
     * Computed once from the raw value, matched exactly: "link" gives LINK, while "Link", an
     * unknown string or a missing one gives null.
     */
    public val style: Style? by lazy {
        when (_style) {
            "horizontal" -> Style.HORIZONTAL
            "link" -> Style.LINK
            "inline" -> Style.INLINE
            else -> null
        }
    }
}
