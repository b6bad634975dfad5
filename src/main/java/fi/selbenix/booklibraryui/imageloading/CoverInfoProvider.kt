/*
 * Maps library metadata to a CoverInfo. Book and podcast metadata give their own cover fields. A
 * playlist takes the album cover of its first track, looked up through the app content provider
 * wrapper. Any other type, and any failed lookup, ends in a fixed empty default.
 */
package fi.selbenix.booklibraryui.imageloading

import fi.selbenix.booklibraryui.feed.AppContentProvider
import fi.selbenix.booklibraryui.feed.PodcastEpisode
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.booklibraryui.metadata.SharedBookMetadata
import fi.selbenix.booklibraryui.playlists.PlaylistResponse
import fi.selbenix.common.Guid
import fi.selbenix.common.promise.ProviderSingleWrapper

class CoverInfoProvider(private val appContentProvider: ProviderSingleWrapper<AppContentProvider>) {
    // Returns CoverInfo for given metadata. If coverSideLengthIfUnknown is supplied, it replaces a zero or negative podcast episode cover size.
    fun coverInfoForLibraryEntry(metadata: Metadata, coverSideLengthIfUnknown: Int? = null): CoverInfo {
        // Podcast episodes are the only case that applies coverSideLengthIfUnknown. Book sizes are
        // passed through unchanged.
        return when (metadata) {
            is SharedBookMetadata ->
                CoverInfo(metadata.coverUrl, metadata.coverWidth, metadata.coverHeight, FALLBACK_DEFAULT)

            is PodcastEpisode ->
                CoverInfo(
                    metadata.coverUrl,
                    metadata.coverWidth.fallbackIfZeroOrNegative(coverSideLengthIfUnknown),
                    metadata.coverHeight.fallbackIfZeroOrNegative(coverSideLengthIfUnknown),
                    FALLBACK_DEFAULT,
                )

            is PlaylistResponse ->
                metadata.tracks.firstOrNull()?.let {
                    // Only the first track decides a playlist's cover. An empty track list gives
                    // emptyPlaylist.
                    coverInfoForTrack(it)
                } ?: CoverInfo.emptyPlaylist

            else ->
                CoverInfo.empty
        }
    }

    fun coverInfoForTrack(trackGuid: Guid): CoverInfo {
        // Each step can fail: no provider yet, unknown track or unknown album. Each failure
        // returns emptyPlaylist rather than null.
        val appContentProvider = appContentProvider.get() ?: return CoverInfo.emptyPlaylist
        val track = appContentProvider.albumTrack(trackGuid) ?: return CoverInfo.emptyPlaylist
        val metadata = appContentProvider.albumMetadata(track.albumGuid) ?: return CoverInfo.emptyPlaylist
        return CoverInfo(
            metadata.coverUrl,
            metadata.coverWidth,
            metadata.coverHeight,
            FALLBACK_PLAYLIST,
        )
    }
}
