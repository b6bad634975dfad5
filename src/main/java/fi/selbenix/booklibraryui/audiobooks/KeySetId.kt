package fi.selbenix.booklibraryui.audiobooks

/**
 * Identifier for a stored Widevine key set, together with whether it was stored per track
 * or per audio key id.
 */
internal class KeySetId(
    val bytes: ByteArray,
    val source: Source
) {
    enum class Source {
        TRACK,
        KEY_ID
    }
}
