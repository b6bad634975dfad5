/*
 * Holds an audio stream's descriptive fields, media, and content and stream start and end times as
 * strings. content_start is parsed again on each call, to tell whether it lies ahead and to format
 * it as a date-time or a clock time.
 */
package fi.pridarel.core.opal.domain

import androidx.annotation.Keep
import fi.pridarel.core.base.utils.helpers.DateTimeHelper
import java.io.Serializable

@Keep
data class OpalAudioStreamAttributes(
    val channel_id: Int,
    val description: String,
    val display_name: String,
    val ready_video_id: Int,
    val series_id: Int,
    val series_display_name: String,
    val media: OpalAudioStreamMedia,
    val content_end: String,
    val content_start: String,
    val stream_end: String,
    val stream_start: String) : Serializable {

    /**
     * Recomputed on every read, so it turns false once the current time is no longer before
     * content_start.
     */
    val isUpcoming : Boolean
        get() {
            return DateTimeHelper.now().isBefore(DateTimeHelper.parseDateTime(content_start))
        }

    fun startDateTime(): String { return DateTimeHelper.dateTime(DateTimeHelper.parseDateTime(content_start)) }
    fun startClockTime(): String { return DateTimeHelper.clockTime(DateTimeHelper.parseDateTime(content_start)) }

}
