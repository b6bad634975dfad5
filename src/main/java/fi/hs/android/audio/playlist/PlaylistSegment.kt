/*
 * Builds the playlist screen's rows from the playback status. For each Status passed to update,
 * PREPARING, PAUSED and PLAYING add the play queue, a sections header and the sections list;
 * COMPLETED adds only the header and sections; ERROR adds a single error row; other statuses add
 * nothing. Each private helper adds one segment or one delegate to the given transaction.
 */
package fi.hs.android.audio.playlist

import com.fenravo.android.pass
import fi.hs.android.common.api.audio.AudioServiceStatus
import fi.hs.android.common.api.audio.Status
import fi.hs.android.common.api.audio.Status.COMPLETED
import fi.hs.android.common.api.audio.Status.ERROR
import fi.hs.android.common.api.audio.Status.PAUSED
import fi.hs.android.common.api.audio.Status.PLAYING
import fi.hs.android.common.api.audio.Status.PREPARING
import fi.hs.android.common.api.providers.SegmentProvider
import fi.hs.android.recyclerviewsegment.Segment

class PlaylistSegment(
    segmentProvider: SegmentProvider,
    statusService: AudioServiceStatus
) : Segment<Status>() {

    /**
     * The Status stream whose values are passed to update.
     */
    override val observable = statusService.statusObservable

    override val update = { transaction: SegmentTransaction, status: Status ->
        when (status) {
            PREPARING,
            PAUSED,
            PLAYING -> {
                // Queue first, then header, then sections: the rows are added in that order.
                addPlaylist(
                    transaction = transaction,
                    provider = segmentProvider,
                    status = statusService
                )
                addHeader(transaction)
                addSections(
                    transaction = transaction,
                    provider = segmentProvider
                )
            }
            // Same rows as the active states, minus the queue.
            COMPLETED -> {
                addHeader(transaction)
                addSections(
                    transaction = transaction,
                    provider = segmentProvider
                )
            }
            ERROR -> {
                addError(transaction)
            }
            else -> pass
        }
    }

    private fun addPlaylist(
        transaction: SegmentTransaction,
        provider: SegmentProvider,
        status: AudioServiceStatus
    ) {
        // The queue segment gets the playlist observable itself rather than a copy of the current
        // list.
        transaction.addSegment(
            provider.createAudioQueueSegment(status.playlistObservable)
        )
    }

    private fun addHeader(transaction: SegmentTransaction) {
        transaction.add(sectionsHeaderDelegate, 1)
    }

    private fun addSections(
        transaction: SegmentTransaction,
        provider: SegmentProvider
    ) {
        transaction.addSegment(
            provider.createAudioSectionsSegment(false)
        )
    }

    private fun addError(
        transaction: SegmentTransaction
    ) {
        transaction.add(errorDelegate, 1)
    }
}
