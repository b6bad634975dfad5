/*
 * Carries the fields sent to create or change a playlist. The two factories differ only in
 * previousRevision: null from new, the caller's known revision from edit. Gson writes
 * coverImageUrl under the JSON key coverImageURL.
 */
package fi.selbenix.booklibraryui.playlists

import com.google.gson.annotations.SerializedName
import fi.selbenix.common.Guid
import java.net.URL

data class PlaylistEdit(
    val tracks: List<Guid>,
    val name: String,
    val description: String?,
    @SerializedName("coverImageURL") val coverImageUrl: URL?,
    val previousRevision: Int?,
) {
    companion object {
        fun new(tracks: List<Guid>, name: String, description: String? = null, coverImageUrl: URL? = null) =
            PlaylistEdit(tracks, name, description, coverImageUrl, null)

        fun edit(tracks: List<Guid>, name: String, previousRevision: Int, description: String? = null, coverImageUrl: URL? = null) =
            PlaylistEdit(tracks, name, description, coverImageUrl, previousRevision)
    }
}
