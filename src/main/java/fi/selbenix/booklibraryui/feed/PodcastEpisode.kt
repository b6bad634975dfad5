/*
 * Describes one podcast episode that Gson reads from JSON and exposes through the Metadata
 * interface alongside other media kinds. Most Metadata flags are fixed constants for a podcast,
 * while availability and DRM are worked out on each read from the nullable audio_pkgs packages.
 */
package fi.selbenix.booklibraryui.feed

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.common.Guid
import fi.selbenix.common.appconfig.DateParser
import java.net.URL
import java.util.Date

data class PodcastEpisode(
    @SerializedName("guid")
    override val guid: Guid,
    @SerializedName("title")
    override val title: String,
    @SerializedName("series_title")
    val seriesTitle: String?,
    @SerializedName("series_guid")
    val seriesGuid: Guid,
    @SerializedName("author")
    val author: String?,
    @SerializedName("description")
    override val description: String?,
    @SerializedName("cover_url")
    override val coverUrl: URL?,
    @SerializedName("audio_url")
    val audioUrl: URL?,
    @JsonAdapter(DateParser::class)
    @SerializedName("last_modified")
    val lastModifiedDate: Date?,
    @JsonAdapter(DateParser::class)
    @SerializedName("publication_date")
    override val publicationDate: Date?,
    @SerializedName("audio_duration")
    override val audioDuration: Int?,
    @SerializedName("audio_length")
    val audioLength: Long?,
    @SerializedName("audio_pkgs")
    val packages: Packages?,
) : Metadata {

    /**
     * This is true only when packages exist and hold an asset, so a missing audio_pkgs key gives
     * false.
     */
    val hasAudioPackages: Boolean
        get() = packages?.asset != null

    /**
     * A null packages or asset falls back to false.
     */
    val hasDrm: Boolean
        get() = packages?.asset?.hasDrm ?: false

    override val kind: MediaKind
        get() = MediaKind.PODCAST

    /**
     * The episode counts as free unless a DRM asset is present, so an episode with no packages at
     * all is freely available.
     */
    override val isFreelyAvailable: Boolean
        get() = packages?.drmAsset == null

    override val authorOrArtist: String?
        get() = author

    /**
     * The episode has no size fields for its cover, so both dimensions report 0.
     */
    override val coverHeight: Int
        get() = 0

    override val coverWidth: Int
        get() = 0

    override val hasAudio: Boolean
        get() = true

    override val hasAudiobook: Boolean
        get() = false

    override val hasEdition: Boolean
        get() = false

    override val hasEpub: Boolean
        get() = false

    override val isMusic: Boolean
        get() = false

    override val isPodcast: Boolean
        get() = true
}
