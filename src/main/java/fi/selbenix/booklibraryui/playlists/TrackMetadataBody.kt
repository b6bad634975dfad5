/*
 * Request body that lists track GUIDs under the track_guids key.
 */
package fi.selbenix.booklibraryui.playlists

import com.google.gson.annotations.SerializedName
import fi.selbenix.common.Guid

data class TrackMetadataBody(
    @SerializedName("track_guids")
    val trackGuids: List<Guid>
)
