package fi.pridarel.core.mcc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The kind of a media, as the media configuration names it; unknown names read as [UNKNOWN].
 */
@Keep
enum class MediaType {
    @SerializedName("video_clip") VIDEO_CLIP,
    @SerializedName("video_episode") VIDEO_EPISODE,
    @SerializedName("video_live") VIDEO_LIVE,
    @SerializedName("audio_podcast") AUDIO_PODCAST,
    @SerializedName("audio_webradio") AUDIO_WEBRADIO,
    @SerializedName("audio_book") AUDIO_BOOK,
    @SerializedName("podcast_episode") PODCAST_EPISODE,
    UNKNOWN
}
