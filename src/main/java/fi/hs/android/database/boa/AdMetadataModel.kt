/*
 * Parses ad metadata JSON into the AdMetadata interface through a Moshi-generated adapter, mapping
 * snake_case keys onto properties with @Json names. Unannotated parameters read keys matching
 * their own names.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fi.hs.android.common.api.model.AdMetadata

/**
 * disableAds defaults to an exact, case-sensitive comparison of ad_disable_ads with "true", so
 * "TRUE" gives false. The default applies only when the JSON has no disableAds key.
 */
@JsonClass(generateAdapter = true)
data class AdMetadataModel(
    @Json(name = "ad_site_name") override val site: String,
    @Json(name = "ad_page_category") override val pageCategory: String,
    @Json(name = "page_fullcategory") override val pageFullCategory: String?,
    @Json(name = "ad_page_subcategory") override val pageSubCategory: String?,
    @Json(name = "ad_tags") override val tags: List<String>,
    internal val ad_disable_ads: String,
    override val disableAds: Boolean = ad_disable_ads == "true",
    internal val ad_context: String?,
    internal val ad_wallpaper_allowed: String,
    @Json(name = "page_type") override val pageType: String,
    internal val page_id: Long?,
    @Json(name = "page_title") val pageTitle: String,
    internal val page_content_length: Int?,
    @Json(name = "page_author") val pageAuthor: String?,
    internal val page_variant: String?,
    internal val page_has_video: String,

    @Json(name = "leikiKeywords") override val leiki: LeikiModel?
) : AdMetadata
