/*
 * Holds a playback position as a file index, an offset in that file and a progress value. It
 * crosses Android Parcels by writing and reading its three fields in the same order.
 */
package fi.selbenix.booklibraryui.audiobooks

import android.os.Parcel
import android.os.Parcelable

data class Position(val fileIndex: Int,
                    val positionInFile: Long,
                    val progress: Double
    ) : Parcelable {

    companion object {
        val beginning =
            Position(0, 0, 0.0)

        @JvmField
        val CREATOR: Parcelable.Creator<Position> = object : Parcelable.Creator<Position> {
            override fun createFromParcel(parcel: Parcel) =
                Position(parcel.readInt(), parcel.readLong(), parcel.readDouble())

            override fun newArray(size: Int) =
                Array<Position?>(size) { null }
        }
    }

    override fun describeContents() = 0

    /**
     * The write order int, long, double must match the read order in CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(fileIndex)
        parcel.writeLong(positionInFile)
        parcel.writeDouble(progress)
    }

}
