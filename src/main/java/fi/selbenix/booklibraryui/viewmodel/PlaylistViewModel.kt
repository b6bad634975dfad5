/*
 * Holds the ordered rows of a playlist screen, a header and then tracks, with the screen's editing
 * and waiting state and the count of rows before the first track. The title is read from the
 * header row, and row positions map back to playlist positions through that offset. create passes
 * its inputs to the top-level createViewModel builder.
 */
package fi.selbenix.booklibraryui.viewmodel

import fi.selbenix.booklibraryui.audiobooks.AudiobookPlayer
import fi.selbenix.booklibraryui.feed.AppContentProvider
import fi.selbenix.booklibraryui.imageloading.CoverInfoProvider
import fi.selbenix.booklibraryui.playlists.PlaylistDownloadState
import fi.selbenix.booklibraryui.playlists.PlaylistResponse

data class PlaylistViewModel(
        val items: List<PlaylistViewModelItem>,
        val state: State,
        val headerOffset: Int
) {

    /**
     * Null when no row has the HEADER type; otherwise the title of the first such row.
     */
    val title: String?
        get() = (items.firstOrNull { it.type == PlaylistViewModelItem.Type.HEADER } as? PlaylistViewModelItem.Header)?.title

    /**
     * With headerOffset 1, row 3 maps to 2, and row 0, which is the header, gives -1. The check
     * against 1 does not depend on headerOffset.
     */
    fun playlistIndexForViewModelIndex(viewModelIndex: Int): Int {
        return if (viewModelIndex >= 1) viewModelIndex - headerOffset else -1
    }

    sealed class State {
        abstract val isWaiting: Boolean

        /**
         * Keeps the current variant, None or Editing, and replaces only isWaiting. The sealed
         * hierarchy makes the when exhaustive.
         */
        fun copyState(isWaiting: Boolean): State {
            return when (this) {
                is Editing -> copy(isWaiting = isWaiting)
                is None -> copy(isWaiting = isWaiting)
            }
        }

        data class None(override val isWaiting: Boolean) : State()
        data class Editing(override val isWaiting: Boolean) : State()
    }

    companion object {
        fun create(
                playlist: PlaylistResponse,
                contentProvider: AppContentProvider,
                coverInfoProvider: CoverInfoProvider,
                audiobookPlayer: AudiobookPlayer?,
                downloadState: PlaylistDownloadState?,
                state: State
        ): PlaylistViewModel {
            return createViewModel(
                    playlist,
                    contentProvider,
                    coverInfoProvider,
                    audiobookPlayer,
                    downloadState,
                    state
            )
        }
    }
}
