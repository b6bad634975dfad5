/*
 * Wraps a Track with a version number that defaults to 1.
 */
package fi.selbenix.booklibraryui.audiobooks

data class TrackMetadata(val track: Track, val version: Int = 1)
