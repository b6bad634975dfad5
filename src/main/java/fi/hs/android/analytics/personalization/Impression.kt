/*
 * Describes one article impression for personalization analytics and is serialized with a
 * Moshi-generated adapter, which writes articleId under the JSON name "articleID". The create
 * factory turns a string id, a timestamp, a duration and position metadata into an Impression. It
 * returns null when the id is not numeric.
 */
package fi.hs.android.analytics.personalization

import com.fenravo.android.time.Duration
import com.fenravo.android.time.Timestamp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import fi.hs.android.common.api.model.PeAnalyticsMetadata

@JsonClass(generateAdapter = true)
data class Impression(
    @Json(name = "articleID") val articleId: Long,
    val deviceTime: Long,
    val type: String,
    val position: Int?,
    val positionType: String?,
    val positionInGroup: Int?,
    val click: Boolean,
    val timeOnScreen: Long,
    val hasAccessToArticle: Boolean,
    val personalized: Boolean
) {
    companion object {
        fun create(
            id: String,
            hasAccessToArticle: Boolean,
            deviceTime: Timestamp.AbsoluteTime,
            duration: Duration,
            metadata: PeAnalyticsMetadata,
            click: Boolean
        ): Impression? {
            // toLongOrNull yields null for ids such as "abc", so no impression is built, while
            // "123" becomes 123. The timestamp is stored as Unix time and the duration as
            // milliseconds.
            return id.toLongOrNull()?.let { nonNullId ->
                Impression(
                    articleId = nonNullId,
                    deviceTime = deviceTime.toUnix,
                    type = metadata.type,
                    position = metadata.position,
                    positionType = metadata.positionType,
                    positionInGroup = metadata.positionInGroup,
                    click = click,
                    timeOnScreen = duration.toMilliseconds,
                    hasAccessToArticle = hasAccessToArticle,
                    personalized = metadata.personalized
                )
            }
        }
    }
}
