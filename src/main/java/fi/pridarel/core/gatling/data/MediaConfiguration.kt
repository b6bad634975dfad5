/*
 * Wraps a possibly null MccResponse and flattens it into plain media fields. Each getter
 * dispatches on the runtime type of the wrapped value (VideoStream, Video or RichieContent) and
 * recomputes its result on every read, with nothing cached. Unmatched types and null fall back to
 * empty strings, zero, -1, false or empty collections rather than throwing. Several properties
 * build on others: the AsInt getters parse the string ids, isHls reads isAudio and playlistUrl,
 * and the audiobook and podcast checks combine type with the sentinel id. Equality, hashing and
 * NOT_FOUND all go through the wrapped response alone.
 */
package fi.pridarel.core.gatling.data

import fi.pridarel.core.mcc.AdTags
import fi.pridarel.core.mcc.MccResponse
import fi.pridarel.core.mcc.MediaType
import fi.pridarel.core.mcc.RichieContent
import org.joda.time.format.DateTimeFormat
import java.io.Serializable

/**
 * With a null mcc, every getter takes its else branch, so the instance reports only defaults.
 */
class MediaConfiguration(private val mcc: MccResponse?) : Serializable {
  val mediaId: String
    get() {
      // VideoStream interpolates its id into a string, while Video reads the "nid" passthrough
      // variable; a missing value in either case gives "".
      return when (mcc) {
        is MccResponse.VideoStream -> mcc.videoId?.let { "$it" } ?: ""
        is MccResponse.Video -> mcc.clip.passthroughVariables["nid"] ?: ""
        // Richie content has no numeric id; this sentinel value identifies it
        is RichieContent -> "-2147483647"
        else -> ""
      }
    }

  val parentId: String
    get() {
      return when (mcc) {
        is MccResponse.Video -> "${mcc.clip.metadata.parentId}"
        else -> ""
      }
    }

  val seriesId: String
    get() {
      return when (mcc) {
        is MccResponse.Video -> mcc.clip.passthroughVariables["series_id"] ?: ""
        else -> ""
      }
    }

  /**
   * Any parse failure, including the empty string from unmatched types, yields -1, so "123" gives
   * 123 and "" gives -1; isValidContent depends on this value.
   */
  val mediaIdAsInt: Int
    get() {
      return try {
        mediaId.toInt()
      } catch (_: Exception) {
        -1
      }
    }

  /**
   * Falls back to -1 like mediaIdAsInt, so a non-Video gives -1 because parentId is "".
   */
  val parentIdAsInt: Int
    get() {
      return try {
        parentId.toInt()
      } catch (_: Exception) {
        -1
      }
    }

  val seriesIdAsInt: Int
    get() {
      return try {
        seriesId.toInt()
      } catch (_: Exception) {
        -1
      }
    }

  val endCredits: Long
    get() {
      return when (mcc) {
        is MccResponse.Video -> mcc.clip.playback.endCredits
        else -> 0L
      }
    }

  val endCreditsActual: Long
    get() {
      return when (mcc) {
        is MccResponse.Video -> mcc.clip.playback.endCreditsActual
        else -> 0L
      }
    }

  val durationS: Long
    get() {
      return when (mcc) {
        is MccResponse.Video -> mcc.clip.playback.runtime
        is RichieContent -> mcc.duration
        else -> 0L
      }
    }

  val imagePath: String
    get() {
      // Takes whichever thumbnail entry the map yields first; the choice follows the map's
      // iteration order, not any key.
      return when (mcc) {
        is MccResponse.Video -> mcc.clip.playback.media.images.thumbnail?.entries?.firstOrNull()?.value
          ?: ""
        is MccResponse.VideoStream -> mcc.media.images.thumbnail?.entries?.firstOrNull()?.value
          ?: ""
        is RichieContent -> mcc.imagePath
        else -> ""
      }
    }

  val programName: String
    get() {
      return when (mcc) {
        is MccResponse.Video -> mcc.clip.metadata.programName
        is MccResponse.VideoStream -> mcc.name
        is RichieContent -> mcc.programName
        else -> ""
      }
    }

  val description: String
    get() {
      return when (mcc) {
        is MccResponse.Video -> mcc.clip.metadata.description
        is MccResponse.VideoStream -> mcc.statusMessage ?: ""
        is RichieContent -> mcc.description
        else -> ""
      }
    }

  val type: MediaType
    get() {
      return when (mcc) {
        is MccResponse.Video -> mcc.clip.playback.mediaType
        is RichieContent -> mcc.type
        else -> MediaType.UNKNOWN
      }
    }

  val playlistUrl: String
    get() {
      return when (mcc) {
        is MccResponse.Video -> {
          // Picks the first URL that is neither null nor blank, in the order android, audioHls,
          // http, audioMp3; for example, with android "" and audioHls "a.m3u8", the result is
          // "a.m3u8".
          with(mcc.clip.playback.media.streamUrls) {
            val androidUrl = android?.url
            val audioHls = audioHls?.url
            val httpUrl = http?.url
            val mp3Url = audioMp3?.url

            when {
              !androidUrl.isNullOrBlank() -> androidUrl
              !audioHls.isNullOrBlank() -> audioHls
              !httpUrl.isNullOrBlank() -> httpUrl
              !mp3Url.isNullOrBlank() -> mp3Url
              else -> ""
            }
          }
        }
        is RichieContent -> mcc.playlistUrl
        else -> ""
      }
    }

  val geoBlockUrl: String
    get() {
      return when (mcc) {
        is MccResponse.Video -> when {
          // The geoblock URL is exposed only while geoblocking is enabled, and is "" otherwise.
          mcc.clip.playback.geoblock.enabled -> mcc.clip.playback.geoblock.url
          else -> ""
        }
        else -> ""
      }
    }

  val freeWheelVideoProfile: String
    get() {
      return when (mcc) {
        is MccResponse.Video -> mcc.getFreewheelAdTags()?.profiles?.video_android ?: ""
        else -> ""
      }
    }

  val freeWheelVideoAsset: String
    get() {
      return when (mcc) {
        is MccResponse.Video -> mcc.getFreewheelAdTags()?.video_asset_custom_id ?: ""
        is RichieContent -> mcc.freewheelAdTags?.video_asset_custom_id ?: ""
        else -> ""
      }
    }

  val freeWheelServerUrl: String
    get() {
      return when (mcc) {
        is MccResponse.Video -> {
          val serverUrl = mcc.getFreewheelAdTags()?.server_url

          when {
            serverUrl == null -> ""
            serverUrl?.startsWith("https://") == true -> serverUrl
            else -> "https://$serverUrl"
          }
        }
        is RichieContent -> {
          val serverUrl = mcc.freewheelAdTags?.server_url

          when {
            serverUrl == null -> ""
            serverUrl?.startsWith("https://") == true -> serverUrl
            else -> "https://$serverUrl"
          }
        }
        else -> ""
      }
    }

  /**
   * Defaults to "0" rather than "" so that freeWheelNetworkIdAsInt parses cleanly for missing
   * tags.
   */
  val freeWheelNetworkId: String
    get() {
      return when (mcc) {
        is MccResponse.Video -> mcc.getFreewheelAdTags()?.network_id ?: "0"
        is RichieContent -> mcc.freewheelAdTags?.network_id ?: "0"
        else -> "0"
      }
    }

  val freeWheelNetworkIdAsInt: Int
    get() {
      // Falls back to 0 here, not -1 as the id parsers do.
      return try {
        freeWheelNetworkId.toInt()
      } catch (_: Exception) {
        0
      }
    }

  val freeWheelSponsoredIds: List<String>
    get() {
      return when (mcc) {
        is MccResponse.Video -> mcc.getFreewheelAdTags()?.sponsored_ids?.split(",") ?: emptyList()
        is RichieContent -> mcc.freewheelAdTags?.sponsored_ids?.split(",") ?: emptyList()
        else -> emptyList()
      }
    }

  val isVideoStream: Boolean
    get() {
      return when (mcc) {
        is MccResponse.VideoStream -> true
        else -> false
      }
    }

  val dimensions: String
    get() {
      // Both branches return the same "0x0", so the result does not depend on the content type.
      return when (mcc) {
        is MccResponse.Video -> "0x0"
        else -> "0x0"
      }
    }

  val midrollTimings: List<Int>
    get() {
      return when (mcc) {
        is MccResponse.Video -> try {
          // Each ";"-separated break is parsed as HH:mm:ss:SS and converted to whole seconds of
          // day; "00:10:30:00" gives 630. A single unparsable entry discards the whole list.
          mcc.clip.playback.breaks.split(";").map { midrollTimestampFormat.parseLocalTime(it).millisOfDay / 1000 }
        } catch (_: Exception) {
          emptyList()
        }
        else -> emptyList()
      }
    }

  val passthroughVariables: Map<String, String>
    get() {
      return when (mcc) {
        is MccResponse.Video -> mcc.clip.passthroughVariables
        is RichieContent -> mcc.passthroughVariables
        else -> emptyMap()
      }
    }

  val nextInSequence: String?
    get() {
      return when (mcc) {
        is MccResponse.Video -> mcc.clip.metadata.nextInSequence
        else -> null
      }
    }

  val isDrmProtected: Boolean
    get() {
      return when (mcc) {
        is MccResponse.Video -> mcc.clip.playback.drm.enabled
        else -> false
      }
    }

  val isAudio: Boolean
    get() {
      return when (mcc) {
        is MccResponse.Video -> mcc.clip.playback.mediaType == MediaType.AUDIO_PODCAST
            || mcc.clip.playback.mediaType == MediaType.AUDIO_WEBRADIO
        else -> false
      }
    }

  val isHls: Boolean
    get() {
      // A non-audio Video always counts as HLS, and audio counts only when its chosen playlist URL
      // contains "m3u8".
      return when (mcc) {
        is MccResponse.Video -> !isAudio || playlistUrl.contains("m3u8")
        else -> false
      }
    }

  val isValidContent: Boolean
    get() {
      // The RichieContent sentinel parses to an int, so Richie content counts as valid, while null
      // and unparsable ids do not.
      return mediaIdAsInt != -1
    }

  val isLive: Boolean
    get() {
      // Web radio audio counts as live alongside live video.
      return when (mcc) {
        is MccResponse.Video -> mcc.clip.playback.mediaType == MediaType.VIDEO_LIVE
            || mcc.clip.playback.mediaType == MediaType.AUDIO_WEBRADIO
        else -> false
      }
    }

  val isUserEntitledToContent: Boolean
    get() {
      return when (mcc) {
        is RichieContent -> mcc.isUserEntitledToContent
        else -> false
      }
    }

  val audioBookId: String
    get() {
      return when (mcc) {
        is RichieContent -> mcc.audioBookId
        else -> ""
      }
    }

  val audioBookPlaylist: List<Pair<String, Long>>
    get() {
      return when (mcc) {
        is RichieContent -> mcc.audioBookPlaylist
        else -> emptyList()
      }
    }

  val audioBookSamplePlaylist: List<Pair<String, Long>>
    get() {
      return when (mcc) {
        is RichieContent -> mcc.audioBookSamplePlaylist
        else -> emptyList()
      }
    }

  val podcastEpisodeId: String
    get() {
      return when (mcc) {
        is RichieContent -> mcc.podcastEpisodeId
        else -> ""
      }
    }

  val podcastEpisodeAudio: Pair<String, Long>
    get() {
      return when (mcc) {
        is RichieContent -> mcc.podcastEpisodeAudio
        else -> "" to 0L
      }
    }

  val podcastEpisodeSampleAudio: Pair<String, Long>
    get() {
      return when (mcc) {
        is RichieContent -> mcc.podcastEpisodeSampleAudio ?: ("" to 0L)
        else -> "" to 0L
      }
    }

  val adTags: AdTags?
    get() {
      return when (mcc) {
        is RichieContent -> mcc.freewheelAdTags
        else -> null
      }
    }

  val isAudioBook: Boolean
    get() {
      // Compares against the same sentinel that mediaId returns for RichieContent, so a matching
      // MediaType from other content with another id does not qualify.
      return type == MediaType.AUDIO_BOOK && mediaIdAsInt == -2147483647
    }

  val isAudioBookSample: Boolean
    get() {
      // A sample means the full playlist is empty while the sample playlist has entries.
      return when (mcc) {
        is RichieContent -> isAudioBook
            && mcc.audioBookPlaylist.isEmpty()
            && mcc.audioBookSamplePlaylist.isNotEmpty()
        else -> false
      }
    }

  val isPodcastEpisode: Boolean
    get() {
      return type == MediaType.PODCAST_EPISODE && mediaIdAsInt == -2147483647
    }

  val isPodcastEpisodeSample: Boolean
    get() {
      // A sample means the full episode URL is empty while the sample URL is present and
      // non-empty.
      return when (mcc) {
        is RichieContent -> isPodcastEpisode && mcc.podcastEpisodeAudio.first.isEmpty()
            && mcc.podcastEpisodeSampleAudio?.first?.isNotEmpty() == true
        else -> false
      }
    }

  /**
   * Two instances are equal when their wrapped responses are equal, so this depends on
   * MccResponse's own equals.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MediaConfiguration) return false

    if (mcc != other.mcc) return false

    return true
  }

  override fun hashCode(): Int {
    // Null maps to 0, which keeps the hash consistent with equals for NOT_FOUND-like instances.
    return mcc?.hashCode() ?: 0
  }

  override fun toString(): String {
    return "MediaConfiguration(mcc=$mcc)"
  }

  companion object {
    /**
     * Shared null-backed instance; every property reads as a default and isValidContent is false.
     */
    val NOT_FOUND = MediaConfiguration(null)
  }

}

/**
 * Joda formatters are immutable and thread-safe, so one file-level instance serves every
 * midrollTimings call.
 */
private val midrollTimestampFormat = DateTimeFormat.forPattern("HH:mm:ss:SS")
