/*
 * Adapts AudiobookPlayer.Listener to the app's PlayerEventListener. Only playback state changes
 * and invalidation are forwarded; every other callback is deliberately empty. Each session state
 * is turned into a PlayerEventListener.State that carries the book title and any transition
 * context the service put in the state's extras.
 */
package fi.selbenix.booklibraryui.audiobooks

import android.os.Build
import android.os.Parcelable
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

class AudiobookPlayerListener(
    private val audiobookPlayer: AudiobookPlayer,
    private val playerEventListener: PlayerEventListener,
) : AudiobookPlayer.Listener {
    override fun onPresentationMetadataReceived(toc: Toc) {
    }

    override fun onTocEntry(tocEntry: TocEntry?) {
    }

    override fun onTocUpdated(toc: Toc?) {
    }

    override fun onPositionStored(position: Position?) {
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        playerEventListener.onPlaybackStateChanged(
            audiobookPlayer = audiobookPlayer,
            state = stateFromPlaybackState(state),
        )
    }

    /**
     * Invalidation is reported as NONE, so consumers see playback end even though no further
     * session state will arrive.
     */
    override fun onPlayerInvalidated() {
        playerEventListener.onPlaybackStateChanged(
            audiobookPlayer = audiobookPlayer,
            state = PlayerEventListener.State.NONE,
        )
    }

    override fun onSleepTimerUpdated(timeRemainingMillis: Long?) {
    }

    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
    }

    override fun onUserVisibleError(error: AudiobookPlayerError) {
    }

    override fun onConnectionUpdate(
        isConnectionAvailable: Boolean,
        errorReason: PlaybackConnectionMonitor.ErrorReason?,
    ) {
    }

    /**
     * The context is read from the same statecontext key the service writes. On API 33 and later
     * the typed getParcelable is used; earlier versions use a cast that yields null for any other
     * type.
     */
    private fun stateFromPlaybackState(state: PlaybackStateCompat?): PlayerEventListener.State {
        // The title is empty when the player has no TOC or the TOC has no title.
        val title = audiobookPlayer.toc?.info?.title ?: ""

        val extras = state?.extras
        val context =
            if (extras == null) {
                null
            } else if (Build.VERSION.SDK_INT >= 33) {
                extras.getParcelable(KEY_STATE_CONTEXT, AudiobookPlayerStateContext::class.java)
            } else {
                @Suppress("DEPRECATION")
                extras.getParcelable<Parcelable>(KEY_STATE_CONTEXT) as? AudiobookPlayerStateContext
            }

        // Stopped and error both become STOPPED. A null state, or any state not listed, such as
        // buffering, becomes UNKNOWN.
        val baseState =
            when (state?.state) {
                PlaybackStateCompat.STATE_NONE -> {
                    PlayerEventListener.State.NONE
                }
                PlaybackStateCompat.STATE_PAUSED -> {
                    PlayerEventListener.State.PAUSED
                }
                PlaybackStateCompat.STATE_PLAYING -> {
                    PlayerEventListener.State.PLAYING
                }
                PlaybackStateCompat.STATE_STOPPED,
                PlaybackStateCompat.STATE_ERROR,
                -> {
                    PlayerEventListener.State.STOPPED
                }
                else -> {
                    PlayerEventListener.State.UNKNOWN
                }
            }

        // A pending track change or book completion forces STOPPED whatever the session says. For
        // example, a playing state tagged TRACK_WILL_CHANGE is reported as STOPPED.
        // TRACK_DID_CHANGE and BOOK_DID_COMPLETE keep the mapped state.
        return if (context == AudiobookPlayerStateContext.TRACK_WILL_CHANGE ||
            context == AudiobookPlayerStateContext.BOOK_WILL_COMPLETE
        ) {
            PlayerEventListener.State.STOPPED
        } else {
            baseState
        }.with(
            bookTitle = title,
            context = context,
        )
    }
}
