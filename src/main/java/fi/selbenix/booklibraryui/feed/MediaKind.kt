/*
 * Lists media kinds and maps them to and from their feed strings.
 */
package fi.selbenix.booklibraryui.feed

enum class MediaKind {
    BOOK, ALBUM, PLAYLIST, PODCAST;

    fun stringValue(): String {
        return when (this) {
            BOOK -> "book"
            ALBUM -> "album"
            PLAYLIST -> "playlist"
            PODCAST -> "podcast_episode"
        }
    }

    companion object {
        /**
         * Null or unknown strings fall back to BOOK, so "book" reaches BOOK only through this
         * default.
         */
        internal fun fromString(string: String?): MediaKind {
            return when (string) {
                "album" -> ALBUM
                "playlist" -> PLAYLIST
                "podcast_episode" -> PODCAST
                else -> BOOK
            }
        }
    }
}
