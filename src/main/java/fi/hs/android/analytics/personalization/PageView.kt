/*
 * Declares the page-view record whose Moshi adapter is generated from its annotations. @Json maps
 * three properties to the wire names profileID, articleID and visitID.
 */
package fi.hs.android.analytics.personalization

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Non-null properties without defaults must be present and non-null in the JSON, or parsing fails.
 */
@JsonClass(generateAdapter = true) data class PageView(
    val brand: String,
    @Json(name = "profileID") val profileId: String,
    val source: String,
    val platform: String,
    val deviceTime: Long,
    @Json(name = "articleID") val articleId: Long?,
    val nodeId: Long?,
    val tagId: Long?,
    val url: String,
    val hasAccessToArticle: Boolean?,
    val referrer: String,
    val resourceType: String?,
    val county: String?,
    val city: String?,
    val testGroup: String?,
    val subscriptions: List<String>?,
    val isSubscriber: Boolean,
    val loggedIn: Boolean?,
    val viewportSize: String?,
    @Json(name = "visitID") val visitId: String?,
    val consent: List<String>?,
)
