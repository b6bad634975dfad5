/*
 * Bodies for history updates, one for content and one for video. They differ only in seriesId's
 * type, String versus Int. Position and seriesId default to null.
 */
package fi.pridarel.core.history

import androidx.annotation.Keep

@Keep
public sealed class HistoryItemBody {
    @Keep
    public data class ContentHistoryItemBody(
        val consumerService: String,
        val position: Int? = null,
        val seriesId: String? = null
    ) : HistoryItemBody()

    @Keep
    public data class VideoHistoryItemBody(
        val consumerService: String,
        val position: Int? = null,
        val seriesId: Int? = null
    ) : HistoryItemBody()
}
