/*
 * Gson-mapped audio entry with credits, size and an optional package holding its downloadable
 * asset.
 */
package fi.selbenix.booklibraryui.feed

import com.google.gson.annotations.SerializedName
import fi.selbenix.common.Guid

data class AudioItem(
    @SerializedName("title") val title: String?,
    @SerializedName("artist") val artist: String?,
    @SerializedName("length") val length: Long?,
    @SerializedName("duration") val duration: Int?,
    @SerializedName("guid") val guid: Guid?,
    @SerializedName("composed_by") val composedBy: String?,
    @SerializedName("lyrics_by") val lyricsBy: String?,
    @SerializedName("arranged_by") val arrangedBy: String?,
    @SerializedName("pkgs") val packages: Packages?
) {
    /**
     * Null when the item has no packages or its packages carry no asset.
     */
    val audioAsset: AudioAsset?
        get() = packages?.asset
}
