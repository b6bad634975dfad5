package fi.selbenix.booklibraryui.position

import fi.selbenix.booklibraryui.books.PositionMarker
import java.util.Date
import java.util.UUID
import fi.selbenix.booklibraryui.audiobooks.Position as AudiobookPosition

/**
 * What position sync knows: the user and its device keys, the server's positions, and this
 * device's positions that are not uploaded yet.
 */
data class PositionSyncState(
    val userKey: String? = null,
    val deviceKeys: Map<String, String> = emptyMap(),
    val serverState: ServerState? = null,
    val localPositions: Map<UUID, Position> = emptyMap(),
    val localPositionsWaitingForUpload: List<UploadablePosition> = emptyList(),
    val hasScheduledUpload: Boolean = false,
    val previousUpload: Long? = null,
) {
    /** This device's key for the current user. */
    val currentDeviceKey: String?
        get() = userKey?.let { deviceKeys[it] }

    /** Every local position, ready to upload; empty without a user or device key. */
    val allPositionsForUpload: List<UploadablePosition>
        get() {
            val userKey = userKey ?: return emptyList()
            val deviceKey = currentDeviceKey ?: return emptyList()
            val now = Date()
            return localPositions.map { (contentId, position) ->
                UploadablePosition(userKey, deviceKey, contentId, position, now)
            }
        }

    /** The local positions less those that were uploaded and have not changed since. */
    val localPositionsWithUploadedRemoved: Map<UUID, Position>
        get() {
            val uploaded = localPositionsWaitingForUpload.associate { it.contentId to it.position }
            return localPositions.filter { (contentId, position) -> uploaded[contentId] != position }
        }

    private fun serverPositions(contentId: UUID, onThisDevice: Boolean): List<ContentPosition> {
        val deviceKey = currentDeviceKey
        return serverState?.contentPositions?.positions.orEmpty()
            .filter { it.contentId == contentId && (it.deviceKey == deviceKey) == onThisDevice }
            .sortedByDescending { it.updatedAt?.time ?: 0L }
    }

    fun latestAudioPositionOnOtherDevice(contentId: UUID): AudiobookPosition? =
        serverPositions(contentId, onThisDevice = false).firstNotNullOfOrNull { it.position.audio }?.position

    fun latestAudioPositionOnThisDevice(contentId: UUID): AudiobookPosition? =
        (localPositions[contentId]?.audio
            ?: serverPositions(contentId, onThisDevice = true).firstNotNullOfOrNull { it.position.audio })?.position

    fun latestReadingPositionOnOtherDevice(contentId: UUID): PositionMarker? =
        serverPositions(contentId, onThisDevice = false).firstNotNullOfOrNull { it.position.epub }?.positionMarker

    fun latestReadingPositionOnThisDevice(contentId: UUID): PositionMarker? =
        (localPositions[contentId]?.epub
            ?: serverPositions(contentId, onThisDevice = true).firstNotNullOfOrNull { it.position.epub })?.positionMarker
}
