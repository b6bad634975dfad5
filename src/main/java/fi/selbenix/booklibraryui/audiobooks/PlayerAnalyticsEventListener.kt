package fi.selbenix.booklibraryui.audiobooks

import fi.selbenix.common.Guid

/**
 Listens to audiobook playback events and attributes them to either the audiobook or a specific track.
 */
interface PlayerAnalyticsEventListener {

    /**
     Listen to updates to the current playback time.
     */
    fun onPlaybackDidProgress(guid: Guid, time: Int)

    /**
     Listen to updates to the current playback time, for a specific track.
     */
    fun onTrackPlaybackDidProgress(trackGuid: Guid, time: Int)

    /**
     Called when the audiobook has started being played.
     */
    fun onDidStartPlayback(guid: Guid, startTime: Int)

    /**
     Called when a specific track has started being played.
     */
    fun onDidStartTrackPlayback(trackGuid: Guid, startTime: Int)

    /**
     Called when the audiobook has ended playback.
     */
    fun onDidEndPlayback(guid: Guid, endTime: Int)

    /**
     Called when a specific track has ended playback.
     */
    fun onDidEndTrackPlayback(trackGuid: Guid, endTime: Int)
}
