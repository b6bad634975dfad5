/*
 * Defines the two kinds of playlist row: a header for the whole playlist and one row per track.
 * Each row carries a Type value, so callers can branch on its kind.
 */
package fi.selbenix.booklibraryui.viewmodel

import fi.selbenix.booklibraryui.imageloading.CoverInfo
import fi.selbenix.common.Guid

sealed class PlaylistViewModelItem {
    abstract val type: Type

    enum class Type {
        HEADER, TRACK
    }

    data class Header(
            val title: String,
            val coverInfo: CoverInfo,
            val downloadState: DownloadState,
            val playlistHasContent: Boolean,
            override val type: Type = Type.HEADER
    ) : PlaylistViewModelItem()

    /**
     * index is the track's position in the playlist's track list, so it can differ from the row's
     * position.
     */
    data class Track(
            val title: String?,
            val artist: String?,
            val coverInfo: CoverInfo,
            val guid: Guid,
            val albumGuid: Guid,
            val index: Int,
            val isPlaying: Boolean,
            override val type: Type = Type.TRACK
    ) : PlaylistViewModelItem()
}
