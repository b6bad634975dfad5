/*
 * Holds a playlist as Gson reads it, with the JSON keys playlistId and coverImageURL mapped onto
 * guid and coverUrl. It presents the playlist through the Metadata interface. Most Metadata
 * members are fixed constants: music audio, with no epub, audiobook, author, date or duration, and
 * name serves as title.
 */
package fi.selbenix.booklibraryui.playlists

import com.google.gson.annotations.SerializedName
import fi.selbenix.booklibraryui.feed.MediaKind
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.common.Guid
import java.net.URL
import java.util.Date
import java.util.UUID

data class PlaylistResponse(
    val tracks: List<Guid>,
    val name: String,
    override val description: String?,
    @SerializedName("coverImageURL")
    override val coverUrl: URL?,
    @SerializedName("playlistId")
    override val guid: Guid,
    val revision: Int,
    val editable: Boolean,
    val changedAt: Date
) : Metadata {
    companion object {
        /**
         * Builds an editable playlist at revision 0, with a random UUID string as its guid and the
         * current time as changedAt. The !! throws if Guid.newGuid returns null for that string.
         */
        fun new(tracks: List<Guid>, name: String) = PlaylistResponse(
            tracks = tracks,
            name = name,
            description = null,
            coverUrl = null,
            guid = Guid.newGuid(UUID.randomUUID().toString())!!,
            revision = 0,
            editable = true,
            changedAt = Date()
        )
    }

    override val authorOrArtist: String?
        get() = null
    override val publicationDate: Date?
        get() = null

    override val isFreelyAvailable: Boolean
        get() = false
    override val hasEpub: Boolean
        get() = false
    override val hasAudiobook: Boolean
        get() = false
    override val kind: MediaKind
        get() = MediaKind.PLAYLIST

    override val isMusic: Boolean
        get() = true
    override val isPodcast: Boolean
        get() = false
    override val audioDuration: Int?
        get() = null
    override val hasAudio: Boolean
        get() = true
    /**
     * Width and height are reported as 0 whether or not coverUrl is set.
     */
    override val coverWidth: Int
        get() = 0
    override val coverHeight: Int
        get() = 0
    override val hasEdition: Boolean
        get() = false

    override val title: String
        get() = name
}
