/*
 * Tags a session playback state with the track or book transition it belongs to. It travels in the
 * state's extras from the service to the controller side, so it implements Parcelable. Values are
 * parceled by constant name, so writer and reader must use the same names.
 */
package fi.selbenix.booklibraryui.audiobooks

import android.os.Parcel
import android.os.Parcelable

enum class AudiobookPlayerStateContext : Parcelable {
    TRACK_WILL_CHANGE,
    TRACK_DID_CHANGE,
    BOOK_WILL_COMPLETE,
    BOOK_DID_COMPLETE,
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // Only the name is written, so changing a constant's name changes what is written and
        // read.
        parcel.writeString(name)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<AudiobookPlayerStateContext> {
                override fun createFromParcel(source: Parcel): AudiobookPlayerStateContext {
                    // A null or unknown name throws here instead of producing a value.
                    return valueOf(source.readString()!!)
                }

                override fun newArray(size: Int): Array<AudiobookPlayerStateContext?> = arrayOfNulls(size)
            }
    }
}
