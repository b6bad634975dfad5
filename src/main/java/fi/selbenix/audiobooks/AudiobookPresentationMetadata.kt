/*
 * Parcelable value that joins a guid string and a cover image File with AudiobookInfo.
 * AudiobookPlayerListener uses its info title as the book identifier.
 */
package fi.selbenix.audiobooks

import android.os.Parcel
import android.os.Parcelable
import java.io.File

internal data class AudiobookPresentationMetadata(
    internal val guidString: String,
    internal val coverImageFile: File,
    internal val info: AudiobookInfo
): Parcelable {
    override fun describeContents() = 0

    /**
     * The write order must match the reads in createFromParcel: the string, then the serialized
     * File, then the AudiobookInfo fields, which its CREATOR reads from the same parcel position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(guidString)
        parcel.writeSerializable(coverImageFile)
        info.writeToParcel(parcel, 0)
    }

    class Creator : Parcelable.Creator<AudiobookPresentationMetadata> {
        override fun createFromParcel(parcel: Parcel)  = AudiobookPresentationMetadata(
            parcel.readString()!!,
            parcel.readSerializable() as File,
            AudiobookInfo.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<AudiobookPresentationMetadata?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudiobookPresentationMetadata> = Creator()
    }
}
