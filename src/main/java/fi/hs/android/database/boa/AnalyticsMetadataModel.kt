/*
 * Holds page analytics fields parsed from JSON, mapping the pageID, themetags, nodeID and tagID
 * keys to camel-case properties, and derives a section list from the slash-separated full
 * category.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fi.hs.android.common.api.model.AnalyticsMetadata

@JsonClass(generateAdapter = true)
data class AnalyticsMetadataModel(
    override val pageType: String,
    override val pageTitle: String,
    override val category: String?,
    override val fullCategory: String?,
    override val pageVariant: String? = null,
    @Json(name = "pageID")
    override val pageId: Long? = null,
    override val publishedDate: Long? = null,
    @Json(name = "themetags")
    override val themeTags: String? = null,
    override val contentLength: Int? = null,
    override val author: String? = null,
    override val paywallStatus: String? = null,
    override val fullUrl: String? = null,
    override val audienceProjectSectionIdAndroid: String? = null,
    @Json(name = "nodeID")
    override val nodeId: Long? = null,
    @Json(name = "tagID")
    override val tagId: Long? = null,
): AnalyticsMetadata {
    /**
     * Computed once when the object is built: "news/finland/" splits to [news, finland, ""] and
     * the blank part is dropped. A null fullCategory gives an empty list.
     */
    override val sectionHierarchy = fullCategory
            ?.split("/")
            ?.filter(String::isNotBlank)
            ?: emptyList()
}
