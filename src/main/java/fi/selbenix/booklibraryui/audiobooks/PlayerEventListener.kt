/*
 * Declares the callback through which an AudiobookPlayer reports its playback state as a State
 * value.
 */
package fi.selbenix.booklibraryui.audiobooks

interface PlayerEventListener {

    enum class State {
        PLAYING,
        PAUSED,
        STOPPED,
        NONE,
        UNKNOWN;

        var bookTitle: String? = null
            private set
        var context: AudiobookPlayerStateContext? = null
            private  set

        /**
         * Enum constants are shared single instances, so this overwrites the title and context for
         * every holder of that constant and returns it.
         */
        fun with(
            bookTitle: String,
            context: AudiobookPlayerStateContext?
        ): State {
            this.bookTitle = bookTitle
            this.context = context
            return this
        }
    }

    fun onPlaybackStateChanged(audiobookPlayer: AudiobookPlayer, state: State)
}
