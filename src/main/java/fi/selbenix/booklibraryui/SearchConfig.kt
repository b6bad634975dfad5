/*
 * Holds search endpoint settings that Gson reads from JSON by the keys given in the annotations,
 * including a minimum query length and default parameters.
 */
package fi.selbenix.booklibraryui

import com.google.gson.annotations.SerializedName
import java.net.URL

data class SearchConfig(
    @SerializedName("url") val url: URL,
    @SerializedName("search_term_parameter") val searchTermParameter: String,
    @SerializedName("filter_parameter") val filterParameter: String,
    @SerializedName("minimum_query_length") val minimumQueryLength: Int,
    @SerializedName("default_parameters") val defaultParameters: Map<String, String>,
    @SerializedName("filter_podcast_audiobooks") private val _filterPodcastAudiobooks: Boolean?,
) {
    /**
     * If filter_podcast_audiobooks is missing or null in the JSON, this reads as false.
     */
    val filterPodcastAudiobooks get() = _filterPodcastAudiobooks ?: false
}
