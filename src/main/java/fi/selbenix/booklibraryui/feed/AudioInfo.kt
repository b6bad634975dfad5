/*
 * Shared view of an item's audio list and media kind, read from two nullable raw properties.
 */
package fi.selbenix.booklibraryui.feed

interface AudioInfo {
    val audio: AudioItems?
    val kindString: String?

    val audioItems: List<AudioItem>?
        get() = audio?.items
    val kind: MediaKind
        get() = MediaKind.fromString(kindString)
    val isMusic: Boolean
        get() = kind == MediaKind.ALBUM || kind == MediaKind.PLAYLIST
}
