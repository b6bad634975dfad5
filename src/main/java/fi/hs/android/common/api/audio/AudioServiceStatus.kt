/*
 * Shared audio playback state, where each property is a plain var paired with a yaol observable,
 * and most also have an androidx data-binding field for layouts. Status, playlist, index, content
 * and mediaPosition use MutableObservable. The current playlist item has only a read-only
 * Observable.
 */
package fi.hs.android.common.api.audio

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import com.fenravo.android.time.Duration

import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Observable

interface AudioServiceStatus {

    /**
     * Playback progress, given as the elapsed position and the total duration, both as Duration
     * values.
     */
    data class MediaPosition(
            val position: Duration,
            val duration: Duration
    )

    var status: Status
    val statusObservable: MutableObservable<Status>
    val statusObservableField: ObservableField<Status>

    var playlist: List<PlaylistItem>
    val playlistObservable: MutableObservable<List<PlaylistItem>>
    val playlistObservableField: ObservableField<List<PlaylistItem>>

    /**
     * Index value, exposed to data binding as a primitive ObservableInt instead of an
     * ObservableField.
     */
    var index: Int
    val indexObservable: MutableObservable<Int>
    val indexObservableField: ObservableInt

    var content: TtsContent?
    val contentObservable: MutableObservable<TtsContent?>
    val contentObservableField: ObservableField<TtsContent?>

    /**
     * Unlike the other properties, its observable is read-only, even though the var itself can be
     * assigned.
     */
    var currentPlaylistItem: PlaylistItem?
    val currentPlaylistItemObservable: Observable<PlaylistItem?>
    val currentPlaylistItemObservableField: ObservableField<PlaylistItem?>

    /**
     * Has no data-binding field, so only the yaol observable reports its changes.
     */
    var mediaPosition: MediaPosition
    val mediaPositionObservable: MutableObservable<MediaPosition>
}
