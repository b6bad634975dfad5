/*
 * Holds one podcast series as Gson reads it from JSON, with each property bound to a snake_case
 * key through SerializedName. Both dates are parsed by DateParser, and the series' episodes arrive
 * as PodcastEpisode records.
 */
package fi.selbenix.booklibraryui.feed

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import fi.selbenix.common.Guid
import fi.selbenix.common.appconfig.DateParser
import java.net.URL
import java.util.Date

data class Podcast(
    @SerializedName("guid")
    val guid: Guid,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String?,
    @SerializedName("html_description")
    val htmlDescription: String?,
    @SerializedName("cover_url")
    val coverUrl: URL?,
    @SerializedName("rss_feed_url")
    val rssFeedUrl: URL?,
    @JsonAdapter(DateParser::class)
    @SerializedName("last_modified")
    val lastModifiedDate: Date?,
    @JsonAdapter(DateParser::class)
    @SerializedName("publication_date")
    val publicationDate: Date?,
    @SerializedName("episodes")
    val episodes: Collection<PodcastEpisode>?,
)
