/*
 * Maps the feed string "album" to ALBUM and any other value, null included, to BOOK.
 */
package fi.selbenix.booklibrary.feed

enum class MediaKind {
    BOOK,
    ALBUM;

    companion object {
        internal fun fromString(string: String?) = when (string) {
            "album" -> ALBUM
            else -> BOOK
        }
    }
}
