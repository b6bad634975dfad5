/*
 * Adapts AudiobookPlayer callbacks into PlayerEventListener state events for the given player and
 * ignores TOC, metadata, sleep timer and presentation updates. Each playback state change becomes
 * a PlayerEventListener.State that carries the book title and any AudiobookPlayerStateContext
 * found in the state extras. Player invalidation is reported as NONE.
 */
package fi.selbenix.audiobooks

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import fi.selbenix.audiobooks.AudiobookPlayerStateContext.BOOK_WILL_COMPLETE
import fi.selbenix.audiobooks.AudiobookPlayerStateContext.TRACK_WILL_CHANGE
import fi.selbenix.audiobooks.PlayerEventListener.State

internal class AudiobookPlayerListener(
    private val audiobookPlayer: AudiobookPlayer,
    private val playerEventListener: PlayerEventListener
) : AudiobookPlayer.Listener {
    override fun onTocUpdated(toc: Toc) {
        // No-op
    }

    override fun onTocEntry(tocEntry: TocEntry?) {
        // No-op
    }

    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        // No-op
    }

    /**
     * A context of BOOK_WILL_COMPLETE or TRACK_WILL_CHANGE overrides the reported state: for
     * example, STATE_PLAYING with TRACK_WILL_CHANGE becomes STOPPED. A null state, or any code
     * outside the four mapped ones such as buffering, gives UNKNOWN. A missing title gives an
     * empty identifier.
     */
    private fun state(state: PlaybackStateCompat?): PlayerEventListener.State {
        val presentationMetadata = audiobookPlayer.presentationMetadata
        val bookIdentifier = presentationMetadata?.info?.title ?: ""
        val audiobookPlayerStateContext = state?.extras?.getParcelable<AudiobookPlayerStateContext>(KEY_STATE_CONTEXT)

        if (audiobookPlayerStateContext?.ordinal == BOOK_WILL_COMPLETE.ordinal || audiobookPlayerStateContext?.ordinal == TRACK_WILL_CHANGE.ordinal) {
            return State.STOPPED.with(bookIdentifier, audiobookPlayerStateContext)
        }

        return when (state?.state) {
            PlaybackStateCompat.STATE_PLAYING -> State.PLAYING
            PlaybackStateCompat.STATE_PAUSED -> State.PAUSED
            PlaybackStateCompat.STATE_STOPPED -> State.STOPPED
            PlaybackStateCompat.STATE_NONE -> State.NONE
            else -> State.UNKNOWN
        }.with(bookIdentifier, audiobookPlayerStateContext)
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        playerEventListener.onPlaybackStateChanged(audiobookPlayer, state(state))
    }

    override fun onPlayerInvalidated() {
        playerEventListener.onPlaybackStateChanged(audiobookPlayer, State.NONE)
    }

    override fun onSleepTimerUpdated(timeRemainingMillis: Long?) {
        // No-op
    }

    override fun onPresentationMetadataReceived(presentationMetadata: AudiobookPresentationMetadata) {
        // No-op
    }
}
