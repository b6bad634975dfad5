/*
 * Gson model of one composition member whose JSON fields are all optional and default to null, so
 * absent keys leave them null. The raw style string is mapped lazily to a Style value, and two
 * recommendation fields, each read through RecommendationsDeserializer, are combined by
 * hasRecommendations and recommendations.
 */
package fi.selbenix.booklibraryui.feed

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import fi.selbenix.common.Guid
import java.net.URL

data class CompositionMember(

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

        @SerializedName("dark_mode_color")
        val darkModeColor: String? = null,

        @SerializedName("dark_mode_text_color")
        val darkModeTextColor: String? = null,

        @SerializedName("book_list_name")
        val bookListName: String? = null,

        @SerializedName("book_id")
        val bookId: Guid? = null,

        @SerializedName("link_icon")
        val linkIcon: String? = null,

        @SerializedName("style")
        private val _style: String? = null,

        @SerializedName("podcast_series_id")
        val podcastId: Guid? = null,

        @SerializedName("customer_recommendations")
        @JsonAdapter(RecommendationsDeserializer::class)
        val customerRecommendations: RecommendationsRequests? = null,

        @SerializedName("product_recommendations")
        @JsonAdapter(RecommendationsDeserializer::class)
        val productRecommendations: RecommendationsRequests? = null,

        @SerializedName("playlist_id")
        val playlistId: Guid? = null,

        @SerializedName("link_url")
        val linkUrl: String? = null,

        @SerializedName("link_text")
        val linkText: String? = null
) {

    enum class Style {HORIZONTAL, LINK, INLINE}

    /**
     * (Currently) Only three composition styles.
     */
    val style: Style? by lazy {
        // Matching is exact and case-sensitive, so "INLINE", an unknown word or a missing style
        // all give null, and the result is computed once, on first read.
        when(_style) {
            "inline" -> Style.INLINE
            "link" -> Style.LINK
            "horizontal" -> Style.HORIZONTAL
            else -> null
        }
    }

    // True when either recommendation field is non-null.
    val hasRecommendations get() = customerRecommendations != null || productRecommendations != null

    // Customer recommendations win, and product ones are used only when the customer field is
    // null, so with both set the product recommendations are not returned here.
    inline val recommendations: RecommendationsRequests?
        get() = customerRecommendations ?: productRecommendations
}
