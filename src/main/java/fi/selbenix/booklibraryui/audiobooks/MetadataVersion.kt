package fi.selbenix.booklibraryui.audiobooks

/**
 * Version identifiers for metadata.
 */
internal object MetadataVersion {
    /** Initial version */
    const val INITIAL = 1
}
