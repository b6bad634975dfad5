package fi.selbenix.booklibraryui.position

import java.util.UUID

/** The user key from the user registration. */
data class UpdateUser(val userKey: String) : PositionSyncCommand()

/** The device keys (user key to device key) read from the local store. */
data class UpdateWithStoredKeys(val deviceKeys: Map<String, String>) : PositionSyncCommand()

/** The device key from the device registration. */
data class UpdateDevice(val deviceKey: String) : PositionSyncCommand()

/** Read the positions of the user from the server. */
object ReadFromServer : PositionSyncCommand()

/** Positions read from the server or the local copy; [serverStateJson] is the text to store, if any. */
data class UpdateWithServerState(
    val serverState: ServerState,
    val serverStateJson: String?,
) : PositionSyncCommand()

/** A new audio position of this device for [contentId]. */
data class UpdateWithAudioPosition(
    val contentId: UUID,
    val audioPosition: AudioPosition,
) : PositionSyncCommand()

/** A new reading position of this device for [contentId]. */
data class UpdateWithEpubPosition(
    val contentId: UUID,
    val epubPosition: EpubPosition,
) : PositionSyncCommand()

/** Upload the local positions now. */
object UploadPositions : PositionSyncCommand()

/** The positions waiting for upload were uploaded. */
object ClearUploadList : PositionSyncCommand()

/** Forget the user, the device and the positions. */
object ClearUserState : PositionSyncCommand()

/** A failed network or disk step. */
data class ReportError(val error: Throwable) : PositionSyncCommand()
