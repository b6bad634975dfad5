package fi.selbenix.booklibrary.feed

/**
 * Common interface for getting things related to audio
 */
public interface AudioInfo {

    /**
     * Derived from kindString on every read, not cached.
     */
    public val kind: MediaKind get() = MediaKind.fromString(kindString)

    public val kindString: String?

    public val audio: AudioItems?

    public val audioItems: List<AudioItem>? get() = audio?.items
}
