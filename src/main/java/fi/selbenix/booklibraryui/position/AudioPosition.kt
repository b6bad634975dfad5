package fi.selbenix.booklibraryui.position

import com.google.gson.annotations.SerializedName
import fi.selbenix.booklibraryui.audiobooks.Position as AudiobookPosition

/**
 * Position in an audiobook: the file, the place in it (milliseconds) and the progress of the whole
 * book.
 */
data class AudioPosition(
    @SerializedName("file_index") val fileIndex: Int,
    @SerializedName("position_in_file") val positionInFile: Long,
    val progress: Double,
) {
    /** The player's form of this position. */
    val position: AudiobookPosition
        get() = AudiobookPosition(fileIndex, positionInFile, progress)

    companion object {
        fun fromPosition(position: AudiobookPosition): AudioPosition =
            AudioPosition(position.fileIndex, position.positionInFile, position.progress)
    }
}
