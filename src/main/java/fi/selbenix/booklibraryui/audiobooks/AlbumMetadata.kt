package fi.selbenix.booklibraryui.audiobooks

/**
 * The JSON file the track metadata store writes for one album, versioned like [TrackMetadata].
 */
data class AlbumMetadata(val album: Album, val version: Int = 1)
