/*
 * Holds the data for the divider row shown under one playlist entry in the queue list.
 */
package fi.hs.android.audio.playlist

import fi.hs.android.common.api.audio.AudioServiceStatus
import fi.hs.android.common.api.audio.PlaylistItem
import fi.hs.android.recyclerviewsegment.HashCode
import fi.hs.android.recyclerviewsegment.hashCodeOf

/**
 * The HashCode delegate gets only the item above, so the status service has no part in it.
 */
data class QueueDividerData(
    val playlistItemAbove: PlaylistItem,
    val statusService: AudioServiceStatus
) : HashCode by hashCodeOf(playlistItemAbove)
