/*
 * Describes one audiobook track and lets it travel between Android components as a Parcelable.
 * writeToParcel and Creator.createFromParcel mirror each other field by field. A parcel carries no
 * field names, so the write order and the read order must stay identical: adding or reordering a
 * constructor property means changing both. The companion CREATOR is the field the Android
 * framework looks up when unparcelling.
 */
package fi.selbenix.audiobooks

import android.os.Parcel
import android.os.Parcelable

import java.io.File
import java.net.URL

data class TocEntry(
    val audioUrl: URL,
    val audioLocalUrl: String,
    val audioFile: File,
    val duration: Int?,
    val byteLength: Long,
    val isOnDisk: Boolean,
    val isStreamable: Boolean,
    val isPlayable: Boolean,
    val title: String?,
    val artist: String?,
    val index: Int,
    val guidString: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(audioUrl)
        dest.writeString(audioLocalUrl)
        dest.writeSerializable(audioFile)
        // The nullable duration is written as a presence flag and then the value, so null can be
        // restored. createFromParcel reads the flag before deciding whether to read a second int.
        if (duration != null) {
            dest.writeInt(1)
            dest.writeInt(duration)
        } else {
            dest.writeInt(0)
        }
        dest.writeLong(byteLength)
        dest.writeInt(if (isOnDisk) 1 else 0)
        dest.writeInt(if (isStreamable) 1 else 0)
        dest.writeInt(if (isPlayable) 1 else 0)
        dest.writeString(title)
        dest.writeString(artist)
        dest.writeInt(index)
        dest.writeString(guidString)
    }

    /**
     * Only audioUrl and duration are compared. A null other gives false, because audioUrl is never
     * null.
     */
    fun isSameEntry(other: TocEntry?): Boolean {
        return audioUrl == other?.audioUrl &&
            duration == other.duration
    }

    class Creator : Parcelable.Creator<TocEntry> {
        override fun createFromParcel(source: Parcel): TocEntry {
            return TocEntry(
                source.readSerializable() as URL,
                source.readString()!!,
                source.readSerializable() as File,
                if (source.readInt() == 0) null else source.readInt(),
                source.readLong(),
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<TocEntry?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TocEntry> = Creator()
    }
}
