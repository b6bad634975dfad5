/*
 * Holds an audiobook's table of contents (identifier, cover, info and ordered entries) and makes
 * it Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the
 * same order. Entries are written as a count followed by each entry, then rebuilt into a list
 * presized to that count.
 */
package fi.selbenix.booklibraryui.audiobooks

import android.os.Parcel
import android.os.Parcelable
import java.io.File
import java.net.URL
import java.util.ArrayList

data class Toc(
    val guidString: String,
    val coverImageFile: File?,
    val coverImageUrl: URL?,
    val info: AudiobookInfo,
    val entries: List<TocEntry>
) : Parcelable {

    fun nextTocEntry(tocEntry: TocEntry) : TocEntry? {
        // Steps by the entry's stored index rather than by a match, so it relies on index
        // equalling list position; returns null after the last entry.
        return entries.getOrNull(tocEntry.index + 1)
    }

    fun indexOf(tocEntry: TocEntry): Int {
        // Returns -1 when no entry has the same guid, duration and index.
        return entries.indexOfFirst { it.isSameEntry(tocEntry) }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(guidString)
        out.writeSerializable(coverImageFile)
        out.writeSerializable(coverImageUrl)
        info.writeToParcel(out, flags)
        out.writeInt(entries.size)
        for (entry in entries) {
            entry.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Toc> {
        override fun createFromParcel(parcel: Parcel): Toc {
            // The non-null assertion throws if a null string was written here.
            val guidString = parcel.readString()!!
            val coverImageFile = parcel.readSerializable() as File?
            val coverImageUrl = parcel.readSerializable() as URL?
            val info = AudiobookInfo.CREATOR.createFromParcel(parcel)
            // For example, a Toc with three entries reads the count 3 and then three TocEntry
            // records.
            val entryCount = parcel.readInt()
            val entries = ArrayList<TocEntry>(entryCount)
            repeat(entryCount) {
                entries.add(TocEntry.CREATOR.createFromParcel(parcel))
            }
            return Toc(guidString, coverImageFile, coverImageUrl, info, entries)
        }

        override fun newArray(size: Int): Array<Toc?> {
            return arrayOfNulls(size)
        }
    }

}
