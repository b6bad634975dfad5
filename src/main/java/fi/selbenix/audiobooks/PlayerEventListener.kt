package fi.selbenix.audiobooks

/** PlayerEventListener - Interface for listening for player events */
interface PlayerEventListener {
    /**
     * Triggered when playback state changes.
     * @param audiobookPlayer The player whose state changed
     * @param state The player's state.
     */
    fun onPlaybackStateChanged(audiobookPlayer: AudiobookPlayer, state: State)

    /** Playback state of the player. */
    enum class State {
        // Enum constants are single shared instances, so bookTitle and context set through with()
        // are visible to every holder of that constant and are overwritten by the next call.
        PLAYING,
        PAUSED,
        STOPPED,
        NONE,
        UNKNOWN;

        /** [bookTitle] Audiobook title */
        var bookTitle: String? = null
            // Only with() can set this.
            private set

        /** [context] Context information about the player */
        var context: AudiobookPlayerStateContext? = null
            private set

        /** Convenience function to attach information about the player's context to this
         * [State] and return it.
         * @param bookTitle Audiobook title
         * @param context Context information about the player
         * */
        fun with(bookTitle: String, context: AudiobookPlayerStateContext?): State {
            this.bookTitle = bookTitle
            this.context = context
            return this
        }
    }
}
