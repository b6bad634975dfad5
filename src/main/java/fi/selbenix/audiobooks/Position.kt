/*
 * Holds a playback spot as file index, offset within that file and overall progress, and lets it
 * pass through Android Parcels.
 */
package fi.selbenix.audiobooks

import android.os.Parcel
import android.os.Parcelable

data class Position(val fileIndex: Int, val positionInFile: Long, val progress: Double) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Position> {
            override fun createFromParcel(source: Parcel): Position {
                // Reads int, long, then double, the same order writeToParcel writes them; changing
                // one order without the other mixes up the fields.
                return Position(source.readInt(), source.readLong(), source.readDouble())
            }

            override fun newArray(size: Int): Array<Position?> = arrayOfNulls(size)
        }

        val beginning = Position(0, 0, 0.0)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(fileIndex)
        parcel.writeLong(positionInFile)
        parcel.writeDouble(progress)
    }
}
