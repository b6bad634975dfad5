package fi.selbenix.booklibraryui.position

import com.google.gson.annotations.SerializedName
import fi.selbenix.booklibraryui.books.PositionMarker
import fi.selbenix.common.Guid
import fi.selbenix.booklibraryui.audiobooks.Position as AudiobookPosition
import java.util.Date
import java.util.UUID

/**
 * The positions of one user on the server: the latest of each content item on each device.
 */
data class ContentPositions(val positions: List<ContentPosition>?)

/**
 * The position of [contentId] that the device [deviceKey] uploaded last, at [updatedAt].
 */
data class ContentPosition(
    @SerializedName("content_id") val contentId: UUID,
    @SerializedName("device_key") val deviceKey: String,
    val position: Position,
    @SerializedName("updated_at") val updatedAt: Date?,
)

/**
 * Positions as the server last answered them, with the answer's etag (null for the local copy).
 */
data class ServerState(val contentPositions: ContentPositions, val etag: String?)

/**
 * One position of this device to upload.
 */
data class UploadablePosition(
    @SerializedName("user_key") val userKey: String,
    @SerializedName("device_key") val deviceKey: String,
    @SerializedName("content_id") val contentId: UUID,
    val position: Position,
    @SerializedName("updated_at") val updatedAt: Date,
)

internal data class ContentPositionsResponse(
    val contentPositions: ContentPositions,
    val response: String,
    val etag: String?,
)

internal data class UserRegistrationResponse(@SerializedName("user_key") val userKey: String)

/** The device keys kept on disk: user key to device key. */
internal data class StoredData(@SerializedName("device_keys") val deviceKeys: Map<String, String>?)

/** The stored keys after this process changed them; later loads read them from memory. */
internal data class Updated(val storedData: StoredData) : LoadState()

/** A position event of the player for the book [guid]. */
data class BookAudioPosition(val guid: Guid, val position: AudiobookPosition)

/** A page event of the reader for the book [guid]. */
data class BookEpubPosition(val guid: Guid, val position: PositionMarker)
