/*
 * Gson model of one downloadable item: its file and cover URLs, credits, title, version, optional
 * key and iv strings, and audio details exposed through AudioInfo.
 */
package fi.selbenix.booklibrary.feed

import com.google.gson.annotations.SerializedName
import java.net.URL

/**
 * Gson fills the private _audioCoverUrl field from JSON, so callers should read audioCoverUrl to
 * get the fallback.
 */
internal data class DownloadInfo (
    @SerializedName("url")
    val url: URL,
    @SerializedName("cover_url")
    val coverUrl: URL,
    @SerializedName("audio_cover_url")
    private val _audioCoverUrl: URL?,
    @SerializedName("author")
    val author: String?,
    @SerializedName("artist")
    val artist: String?,
    @SerializedName("title")
    val title: String,
    @SerializedName("version")
    val version: Int,
    @SerializedName("key")
    val key: String?,
    @SerializedName("iv")
    val iv: String?,

    @SerializedName("audio")
    override val audio: AudioItems?,
    @SerializedName("kind")
    override val kindString: String?
) : AudioInfo {

    // Falls back to the regular cover when no dedicated audio cover is given
    val audioCoverUrl: URL
        get() = _audioCoverUrl ?: coverUrl

}
