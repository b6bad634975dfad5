/*
 * Holds one audio track as deserialized by Gson. Album membership can arrive either as a set or as
 * a single guid, and getAlbumGuids merges the two into one set.
 */
package fi.selbenix.booklibraryui.audiobooks

import com.google.gson.annotations.SerializedName

import fi.selbenix.booklibraryui.feed.AudioAsset
import fi.selbenix.common.Guid

import java.net.URL

data class Track(
    val guid: Guid,

    val title: String?,

    val artist: String,

    val byteLength: Long,

    val duration: Int,

    val kind: Kind,

    val version: Int,

    val coverImageUrl: URL?,

    @SerializedName("albumGuids")
    private var baseAlbumGuids: Set<Guid>?,

    @SerializedName("albumGuid")
    private val _albumGuid: Guid? = null,

    val audioAsset: AudioAsset
) {
    // Falls back to the single album guid and caches the result
    fun getAlbumGuids(): Set<Guid> {
        // If both fields are null, this gives an empty set. Because baseAlbumGuids is a
        // constructor property, the stored value also changes the result of the data-class equals
        // and hashCode.
        val guids = baseAlbumGuids
        return guids ?: run {
            val guid = _albumGuid
            val newGuids = if (guid == null) emptySet() else setOf(guid)
            baseAlbumGuids = newGuids
            newGuids
        }
    }

}
