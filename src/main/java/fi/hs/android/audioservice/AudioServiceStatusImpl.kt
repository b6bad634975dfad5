/*
 * Holds the audio service's playback state. Each piece of state has three parts: a mutable
 * observable, a var delegated to that observable, and a data-binding field created from it. The
 * var and the binding field both read the observable's single value.
 */
package fi.hs.android.audioservice

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.fenravo.android.time.Duration
import fi.hs.android.common.api.audio.AudioServiceStatus
import fi.hs.android.common.api.audio.PlaylistItem
import fi.hs.android.common.api.audio.Status
import fi.hs.android.common.api.audio.TtsContent
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.android.observableField
import info.ljungqvist.yaol.android.primitive
import info.ljungqvist.yaol.mutableObservable

internal class AudioServiceStatusImpl : AudioServiceStatus {

    /**
     * The playlist starts empty.
     */
    override val playlistObservable: MutableObservable<List<PlaylistItem>> = mutableObservable(emptyList<PlaylistItem>())
    override var playlist by playlistObservable
    override val playlistObservableField: ObservableField<List<PlaylistItem>> = playlistObservable.observableField()

    /**
     * The index starts at -1, which is outside the index range of any list, while the playlist is
     * still empty.
     */
    override val indexObservable: MutableObservable<Int> = mutableObservable(-1)
    override var index by indexObservable
    override val indexObservableField: ObservableInt = indexObservable.primitive()

    /**
     * The current playlist item and the content both start as null.
     */
    override val currentPlaylistItemObservable = mutableObservable<PlaylistItem?>(null)
    override var currentPlaylistItem by currentPlaylistItemObservable
    override val currentPlaylistItemObservableField = currentPlaylistItemObservable.observableField()

    /**
     * The status starts as IDLE.
     */
    override val statusObservable = mutableObservable(Status.IDLE)
    override var status by statusObservable
    override val statusObservableField = statusObservable.observableField()

    override val contentObservable = mutableObservable<TtsContent?>(null)
    override var content by contentObservable
    override val contentObservableField = contentObservable.observableField()

    /**
     * The media position starts as a MediaPosition built from two zero durations.
     */
    override val mediaPositionObservable =
        mutableObservable(AudioServiceStatus.MediaPosition(Duration.ZERO, Duration.ZERO))
    override var mediaPosition by mediaPositionObservable
    /**
     * Unlike the other binding fields, this one is private and is not an override.
     */
    private val mediaPositionObservableField = mediaPositionObservable.observableField()
}
