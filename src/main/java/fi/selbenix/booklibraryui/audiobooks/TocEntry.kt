/*
 * Describes one track of an audiobook's table of contents and parcels it field by field.
 * createFromParcel reads the values in constructor order, which matches the write order, so the
 * two must change together. isSameEntry compares only guid, duration and index, ignoring the
 * title, artist, cover and offline state that the data class equals also checks.
 */
package fi.selbenix.booklibraryui.audiobooks

import android.os.Parcel
import android.os.Parcelable
import fi.selbenix.common.Guid
import java.io.File
import java.net.URL

data class TocEntry(
    val duration: Int,
    val title: String?,
    val artist: String?,
    val index: Int,
    val guid: Guid,
    val coverImageFile: File?,
    val coverImageUrl: URL?,
    val isAvailableOffline: Boolean
) : Parcelable {

    fun isSameEntry(other: TocEntry?): Boolean {
        // A null argument yields false.
        return other != null && (guid == other.guid && duration == other.duration && index == other.index)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(duration)
        out.writeString(title)
        out.writeString(artist)
        out.writeInt(index)
        out.writeParcelable(guid, flags)
        out.writeSerializable(coverImageFile)
        out.writeSerializable(coverImageUrl)
        // The boolean is stored as 1 or 0; reading treats any nonzero value as true.
        out.writeInt(if (isAvailableOffline) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<TocEntry> {
        override fun createFromParcel(parcel: Parcel): TocEntry {
            // Arguments are evaluated left to right, which keeps the reads in write order; the
            // guid is read with this class's class loader and asserted non-null.
            return TocEntry(
                parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readParcelable<Guid>(TocEntry::class.java.classLoader)!!,
                parcel.readSerializable() as File?, parcel.readSerializable() as URL?, parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TocEntry?> {
            return arrayOfNulls(size)
        }
    }
}
