/*
 * Identifies a reading position by chapter, paragraph, span and character index plus a progress
 * value. Markers can be ordered and sent through a Parcel.
 */
package fi.selbenix.books

import android.os.Parcel
import android.os.Parcelable

data class PositionMarker @JvmOverloads constructor(
    val chapterIndex: Long,
    val paragraphIndex: Long,
    val spanIndex: Long,
    val characterIndex: Long = -1,
    val progress: Double = 0.0,
) : Comparable<PositionMarker>, Parcelable {

    /**
     * Indices are compared from the most to the least significant, and progress is not compared.
     * Example: (1, 5, 2) sorts before (1, 6, 0) because the paragraph decides before the span is
     * looked at.
     */
    override fun compareTo(other: PositionMarker): Int {
        return when {
            chapterIndex != other.chapterIndex -> chapterIndex.compareTo(other.chapterIndex)
            paragraphIndex != other.paragraphIndex -> paragraphIndex.compareTo(other.paragraphIndex)
            spanIndex != other.spanIndex -> spanIndex.compareTo(other.spanIndex)
            else -> characterIndex.compareTo(other.characterIndex)
        }
    }

    override fun describeContents() = 0

    /**
     * Fields are written in the same order that createFromParcel reads them; both must change
     * together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(chapterIndex)
        dest.writeLong(paragraphIndex)
        dest.writeLong(spanIndex)
        dest.writeLong(characterIndex)
        dest.writeDouble(progress)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PositionMarker> {
            override fun createFromParcel(source: Parcel) = PositionMarker(
                chapterIndex = source.readLong(),
                paragraphIndex = source.readLong(),
                spanIndex = source.readLong(),
                characterIndex = source.readLong(),
                progress = source.readDouble(),
            )

            override fun newArray(size: Int): Array<PositionMarker?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun beginningPositionMarker() = PositionMarker(0L, -1L, -1L, -1)

        @JvmStatic
        fun pastBookEndPositionMarker() = PositionMarker(Int.MAX_VALUE.toLong(), Int.MAX_VALUE.toLong(), -1L, -1)
    }
}
