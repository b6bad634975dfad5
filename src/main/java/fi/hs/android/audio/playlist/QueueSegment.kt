/*
 * Turns the playlist from the audio service status into list rows, refilling them from the
 * observable's latest playlist. For each item the update lambda adds an entry row bound through
 * `delegate`, then a divider row bound through `dividerDelegate`, so the two kinds alternate.
 */
package fi.hs.android.audio.playlist

import fi.hs.android.common.api.audio.AudioServiceBindingHandler
import fi.hs.android.common.api.audio.AudioServiceStatus
import fi.hs.android.common.api.audio.PlaylistItem
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.Observable

class QueueSegment(
    statusService: AudioServiceStatus,
    private val componentProvider: ComponentProvider,
    audioServiceBindingHandler: AudioServiceBindingHandler
) : Segment<List<PlaylistItem>>() {

    /**
     * Each new playlist value from this observable drives another run of `update`.
     */
    override val observable: Observable<List<PlaylistItem>> = statusService.playlistObservable

    /**
     * An empty playlist adds no rows; three items add six, in the order item, divider, item,
     * divider, item, divider.
     */
    override val update: (transaction: SegmentTransaction, data: List<PlaylistItem>) -> Unit =
        { transaction, playlist ->
            // Each item is followed by a divider that refers to the item above it
            playlist.forEach { item ->
                transaction.add(
                    delegate,
                    QueueSegmentData(
                        componentProvider,
                        item,
                        statusService,
                        audioServiceBindingHandler
                    )
                )
                // Added after the entry, so a divider also ends the list.
                transaction.add(
                    dividerDelegate,
                    QueueDividerData(item, statusService)
                )
            }
        }
}
