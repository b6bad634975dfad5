/*
 * Declares callbacks for playback start, progress and end, each in an album form taking a guid and
 * a track form taking a track guid.
 */
package fi.selbenix.audiobooks

import fi.selbenix.common.Guid

interface PlayerAnalyticsEventListener {
    fun onDidEndPlayback(guid: Guid, endTime: Int)
    fun onDidEndTrackPlayback(trackGuid: Guid, endTime: Int)
    fun onDidStartPlayback(guid: Guid, startTime: Int)
    fun onDidStartTrackPlayback(trackGuid: Guid, startTime: Int)
    fun onPlaybackDidProgress(guid: Guid, time: Int)
    fun onTrackPlaybackDidProgress(trackGuid: Guid, time: Int)
}
