/*
 * Carries a book's title, author and music flag across Android Parcels.
 */
package fi.selbenix.booklibraryui.audiobooks

import android.os.Parcel
import android.os.Parcelable

data class AudiobookInfo(val title: String, val author: String, val isMusic: Boolean) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Write order must match the read order in createFromParcel; the Boolean travels as an Int, 1
     * or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(author)
        out.writeInt(if (isMusic) 1 else 0)
    }

    class Creator : Parcelable.Creator<AudiobookInfo> {

        /**
         * Any nonzero Int reads back as true, and !! requires both strings to be non-null.
         */
        override fun createFromParcel(parcel: Parcel): AudiobookInfo =
            AudiobookInfo(parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0)

        override fun newArray(size: Int): Array<AudiobookInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudiobookInfo> = Creator()
    }
}
