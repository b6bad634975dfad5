/*
 * Holds what one queue entry row needs: its playlist item, the shared status service and the
 * binding handler.
 */
package fi.hs.android.audio.playlist

import fi.hs.android.common.api.audio.AudioServiceBindingHandler
import fi.hs.android.common.api.audio.AudioServiceStatus
import fi.hs.android.common.api.audio.PlaylistItem
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.recyclerviewsegment.HashCode
import fi.hs.android.recyclerviewsegment.hashCodeOf

/**
 * The HashCode delegate gets only the playlist item, so two rows for the same item share it.
 */
data class QueueSegmentData(
    private val componentProvider: ComponentProvider,
    val playlistItem: PlaylistItem,
    val statusService: AudioServiceStatus,
    val audioServiceBindingHandler: AudioServiceBindingHandler
) : HashCode by hashCodeOf(playlistItem)
