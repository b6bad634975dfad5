/*
 * Marks a reading position as chapter, paragraph, span and character indices plus a progress
 * fraction, ordered by those indices and parcelable for passing between components. An index of -1
 * means that level is unspecified, and -1 sorts before every index of 0 or more on the same level.
 */
package fi.selbenix.booklibraryui.books

import android.os.Parcel
import android.os.Parcelable

data class PositionMarker(val chapterIndex: Long, val paragraphIndex: Long, val spanIndex: Long, val characterIndex: Long, val progress: Double) : Comparable<PositionMarker>, Parcelable {
    @JvmOverloads
    constructor(chapterIndex: Long, paragraphIndex: Long, spanIndex: Long, characterIndex: Long = -1) : this(chapterIndex, paragraphIndex, spanIndex, characterIndex, 0.0)

    /**
     * Only the companion's sentinel factories use this form, which leaves span and character
     * unspecified.
     */
    private constructor(chapterIndex: Long, paragraphIndex: Long) : this(chapterIndex, paragraphIndex, -1, -1)

    /**
     * Compares level by level and ignores progress, so two markers can compare as 0 while equals,
     * which includes progress, is false. For example, (1, 2, -1, -1) sorts before (1, 2, 0, 0)
     * because its span index -1 is below 0.
     */
    override fun compareTo(other: PositionMarker): Int {
        return if (chapterIndex != other.chapterIndex) {
            chapterIndex.compareTo(other.chapterIndex)
        } else if (paragraphIndex != other.paragraphIndex) {
            paragraphIndex.compareTo(other.paragraphIndex)
        } else if (spanIndex != other.spanIndex) {
            spanIndex.compareTo(other.spanIndex)
        } else if (characterIndex != other.characterIndex) {
            characterIndex.compareTo(other.characterIndex)
        } else {
            0
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in CREATOR.createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(chapterIndex)
        parcel.writeLong(paragraphIndex)
        parcel.writeLong(spanIndex)
        parcel.writeLong(characterIndex)
        parcel.writeDouble(progress)
    }

    companion object {
        @JvmStatic
        fun pastBookEndPositionMarker(): PositionMarker {
            // Uses Int.MAX_VALUE rather than Long.MAX_VALUE, so it sorts after any marker whose
            // chapter index is below 2147483647.
            return PositionMarker(Int.MAX_VALUE.toLong(), Int.MAX_VALUE.toLong())
        }

        @JvmStatic
        fun beginningPositionMarker(): PositionMarker {
            // Paragraph -1 places this before every marker in chapter 0 that has a paragraph index
            // of 0 or more.
            return PositionMarker(0, -1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PositionMarker> = object : Parcelable.Creator<PositionMarker> {
            override fun createFromParcel(parcel: Parcel): PositionMarker {
                return PositionMarker(parcel.readLong(), parcel.readLong(), parcel.readLong(), parcel.readLong(), parcel.readDouble())
            }

            override fun newArray(n: Int): Array<PositionMarker?> {
                return arrayOfNulls(n)
            }
        }
    }
}
