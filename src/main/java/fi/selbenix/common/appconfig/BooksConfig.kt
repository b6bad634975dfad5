package fi.selbenix.common.appconfig

import com.google.gson.annotations.SerializedName
import fi.selbenix.common.analytics.http.HttpAnalyticsConfiguration
import java.net.URL

/**
 * The book library's part of the app config: where its content, access checks and sync services
 * are. A missing URL turns its service off; Gson leaves absent keys null whatever the declared type.
 */
data class BooksConfig(
    @SerializedName("book_prefix_url") val bookPrefixUrl: URL,
    @SerializedName("album_prefix_url") val albumPrefixUrl: URL?,
    @SerializedName("playlist_prefix_url") val playlistPrefixUrl: URL?,
    @SerializedName("podcast_prefix_url") val podcastPrefixUrl: URL?,
    @SerializedName("composition_prefix_url") val compositionPrefixUrl: URL?,
    @SerializedName("app_content_compositions") val appContentCompositions: List<String>?,
    @SerializedName("book_access_prefix_url") val bookAccessPrefixUrl: URL?,
    @SerializedName("album_access_prefix_url") val albumAccessPrefixUrl: URL?,
    @SerializedName("ratings_prefix_url") val ratingsPrefixUrl: URL?,
    @SerializedName("reading_list_sync_url") val readingListSyncUrl: URL?,
    @SerializedName("reading_position_sync_url") val readingPositionSyncUrl: URL?,
    @SerializedName("read_books_list_sync_url") val readBooksListSyncUrl: URL?,
    @SerializedName("playlists_sync_url") val playlistsSyncUrl: URL?,
    @SerializedName("track_metadata_url") val trackMetadataUrl: URL?,
    @SerializedName("customer_recommendation_url") val customerRecommendationUrl: URL?,
    @SerializedName("product_recommendation_url") val productRecommendationUrl: URL?,
    @SerializedName("analytics") val analyticsConfig: HttpAnalyticsConfiguration?,
    @SerializedName("alert") val alert: AlertDescription?,
    @SerializedName("has_required_editions_properties") val hasRequiredEditionsProperties: Boolean?,
    @SerializedName("send_audio_billing_events") val sendAudioBillingEvents: Boolean? = null,
) : SdkConfig
