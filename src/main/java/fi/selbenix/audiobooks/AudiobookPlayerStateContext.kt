/*
 * Parcelable enum of track and book transition points, written to a parcel by constant name and
 * read back with enumValueOf.
 */
package fi.selbenix.audiobooks

import android.os.Parcel
import android.os.Parcelable

enum class AudiobookPlayerStateContext : Parcelable {
    TRACK_WILL_CHANGE, TRACK_DID_CHANGE, BOOK_WILL_COMPLETE, BOOK_DID_COMPLETE;

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(name)
    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<AudiobookPlayerStateContext> {
        /**
         * A null string fails the !! check, and a name that matches none of the four constants
         * makes enumValueOf throw IllegalArgumentException.
         */
        override fun createFromParcel(parcel: Parcel) = enumValueOf<AudiobookPlayerStateContext>(parcel.readString()!!)
        override fun newArray(size: Int): Array<AudiobookPlayerStateContext?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudiobookPlayerStateContext> = Creator()
    }
}
