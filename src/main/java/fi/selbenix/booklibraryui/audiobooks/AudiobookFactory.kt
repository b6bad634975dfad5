/*
 * Builds Audiobook instances that all share one TrackStore and CoverImageStore. A book is built
 * either from an album's tracks, with its state loaded right away, or under a bare guid with null
 * tracks and album.
 */
package fi.selbenix.booklibraryui.audiobooks

import fi.selbenix.common.Guid
import fi.selbenix.common.Log

class AudiobookFactory(private val trackStore: TrackStore, private val coverImageStore: CoverImageStore) {

    /**
     * An empty track list logs a warning and yields null instead of a book.
     */
    fun audiobookFromTracks(tracks: List<Track>, album: Album): Audiobook? =
        if (tracks.isEmpty()) {
            Log.warn { "No tracks given." }
            null
        } else {
            Audiobook(
                guid = album.guid,
                tracks = tracks,
                album = album,
                trackStore = trackStore,
                coverImageStore = coverImageStore
            ).apply {
                loadState()
            }
        }

    fun newAudiobook(guid: Guid): Audiobook = Audiobook(
        guid = guid,
        tracks = null,
        album = null,
        trackStore = trackStore,
        coverImageStore = coverImageStore
    )
}
