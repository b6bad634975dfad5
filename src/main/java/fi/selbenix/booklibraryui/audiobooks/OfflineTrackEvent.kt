/*
 * A sealed set of offline track download events, each carrying the track's Guid. Progress adds
 * byte counts and DownloadFailed adds the Throwable, so a when over them can be exhaustive.
 */
package fi.selbenix.booklibraryui.audiobooks

import fi.selbenix.common.Guid

sealed class OfflineTrackEvent {
    data class Queued(val trackGuid: Guid) : OfflineTrackEvent()

    data class Progress(
        val trackGuid: Guid,
        val downloadedBytes: Long,
        val contentLength: Long,
    ) : OfflineTrackEvent()

    data class Downloaded(val trackGuid: Guid) : OfflineTrackEvent()

    data class DownloadFailed(
        val trackGuid: Guid,
        val error: Throwable,
    ) : OfflineTrackEvent()

    data class Deleted(val trackGuid: Guid) : OfflineTrackEvent()
}
