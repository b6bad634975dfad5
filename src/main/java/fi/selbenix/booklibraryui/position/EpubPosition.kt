package fi.selbenix.booklibraryui.position

import com.google.gson.annotations.SerializedName

import fi.selbenix.booklibraryui.books.PositionMarker

/**
 * Position for an EPUB book.
 *
 * @property chapterIndex    the chapter number
 * @property paragraphIndex  the paragraph number in the chapter
 * @property spanIndex       the span number in the paragraph
 * @property characterIndex  position as the number of characters in the span
 * @property progress        reading progress
 */
data class EpubPosition(
    @SerializedName("chapter_index") val chapterIndex: Long,
    @SerializedName("paragraph_index") val paragraphIndex: Long,
    @SerializedName("span_index") val spanIndex: Long,
    @SerializedName("character_index") val characterIndex: Long,
    val progress: Double
) {
    /**
     * A new PositionMarker is built on every read, carrying the same five values.
     */
    val positionMarker: PositionMarker get() =
        PositionMarker(chapterIndex, paragraphIndex, spanIndex, characterIndex, progress)

    companion object {
        // Inverse of positionMarker: all five fields are copied unchanged, so a round trip gives
        // an equal EpubPosition.
        fun fromPositionMarker(marker: PositionMarker): EpubPosition {
            return EpubPosition(
                marker.chapterIndex,
                marker.paragraphIndex,
                marker.spanIndex,
                marker.characterIndex,
                marker.progress
            )
        }
    }
}
