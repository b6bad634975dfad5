/*
 * Describes one downloadable item: its file and cover URLs, credits, decryption fields and audio
 * tracks. fromPodcastEpisode builds the same shape from a podcast episode, so episodes can take
 * the same download path as other items.
 */
package fi.selbenix.booklibraryui.feed

import com.google.gson.annotations.SerializedName
import fi.selbenix.common.Log
import java.net.URL

data class DownloadInfo(
    @SerializedName("url") val url: URL,
    @SerializedName("cover_url") val coverUrl: URL,
    @SerializedName("audio_cover_url") private val _audioCoverUrl: URL?,
    @SerializedName("author") val author: String?,
    @SerializedName("artist") val artist: String?,
    @SerializedName("title") val title: String,
    @SerializedName("version") val version: Int,
    @SerializedName("key") val key: String?,
    @SerializedName("iv") val iv: String?,
    @SerializedName("audio") override val audio: AudioItems?,
    @SerializedName("kind") override val kindString: String?,
) : AudioInfo {
    /**
     * Falls back to the main cover when no separate audio cover was sent.
     */
    val audioCoverUrl: URL get() = _audioCoverUrl ?: coverUrl

    companion object {
        fun fromPodcastEpisode(podcastEpisode: PodcastEpisode): DownloadInfo? {
            // Both URLs are required; a missing one is logged and the whole conversion returns
            // null.
            val url = podcastEpisode.audioUrl ?: run {
                Log.error { "Missing audio URL" }
                return null
            }

            val cover = podcastEpisode.coverUrl ?: run {
                Log.error { "Missing cover URL" }
                return null
            }

            val title = podcastEpisode.title

            val duration = podcastEpisode.audioDuration

            val guid = podcastEpisode.guid

            // Episodes without audio packages get a clear, non-DRM MP3 asset that points at the
            // audio URL, with a duration of 0.0 when unknown and a byte length of 0.
            val packages = podcastEpisode.takeIf { it.hasAudioPackages }?.packages ?: Packages(
                drmAsset = null,
                clearAsset = AudioAsset(
                    assetId = null,
                    keyIds = null,
                    url = podcastEpisode.audioUrl,
                    _duration = duration?.toDouble() ?: 0.0,
                    byteLength = 0L,
                    _audioFormat = AudioFormat.MP3.ordinal
                )
            )

            val audioItems = AudioItems(
                listOf(
                    AudioItem(
                        title = title,
                        artist = null,
                        length = null,
                        duration = duration,
                        guid = guid,
                        composedBy = null,
                        lyricsBy = null,
                        arrangedBy = null,
                        packages = packages
                    )
                )
            )

            // Episode data carries no key or iv, and version is fixed at 1.
            return DownloadInfo(
                url = url,
                coverUrl = cover,
                _audioCoverUrl = null,
                author = podcastEpisode.author,
                artist = null,
                title = title,
                version = 1,
                key = null,
                iv = null,
                audio = audioItems,
                kindString = podcastEpisode.kind.stringValue()
            )
        }
    }
}
