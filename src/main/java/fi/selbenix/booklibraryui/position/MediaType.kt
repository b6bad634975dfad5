package fi.selbenix.booklibraryui.position

/**
 * The media type associated with a position.
 */
enum class MediaType {
    /**
     * MediaTypeSerialization writes these as the JSON strings "epub" and "audio".
     */
    EPUB, AUDIO
}
