package fi.pridarel.core.mcc

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One answer of the media configuration service: an on-demand media ([Video]) or a live stream
 * ([VideoStream]). [RichieContent] carries the same role for content from elsewhere.
 */
@Keep
abstract class MccResponse : Serializable {

    @Keep
    data class Video(
        val clip: Clip,
        val adTags: Map<String, AdTags>? = null
    ) : MccResponse() {
        fun getFreewheelAdTags(): AdTags? = adTags?.get("freewheel")
    }

    @Keep
    data class VideoStream(
        val videoId: Long?,
        val name: String,
        val status: VideoStreamStatus,
        val statusMessage: String?,
        val media: MccMedia
    ) : MccResponse()
}
