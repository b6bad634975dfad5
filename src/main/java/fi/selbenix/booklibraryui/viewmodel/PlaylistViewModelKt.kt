/*
 * Builds a playlist view model from a playlist, its download progress and the player's state. The
 * header row always comes first, followed by one row for each track the content provider can
 * resolve. A header offset of 1 ties row positions to track positions.
 */
@file:JvmName("PlaylistViewModelKt")

package fi.selbenix.booklibraryui.viewmodel

import fi.selbenix.booklibraryui.audiobooks.Audiobook
import fi.selbenix.booklibraryui.audiobooks.AudiobookPlayer
import fi.selbenix.booklibraryui.feed.AppContentProvider
import fi.selbenix.booklibraryui.imageloading.CoverInfoProvider
import fi.selbenix.booklibraryui.playlists.PlaylistDownloadState
import fi.selbenix.booklibraryui.playlists.PlaylistResponse

fun createViewModel(
        playlist: PlaylistResponse,
        contentProvider: AppContentProvider,
        coverInfoProvider: CoverInfoProvider,
        audiobookPlayer: AudiobookPlayer?,
        downloadState: PlaylistDownloadState?,
        state: PlaylistViewModel.State
): PlaylistViewModel {
    val items: MutableList<PlaylistViewModelItem> = mutableListOf()

    val audiobookLoadingState = downloadState?.loadingState

    // Download progress takes priority over disk state. playlistHasContent counts every listed
    // track, including any that fail to resolve below.
    items.add(
            PlaylistViewModelItem.Header(
                    playlist.title,
                    coverInfoProvider.coverInfoForLibraryEntry(playlist),
                    if (audiobookLoadingState != null) {
                        // With 250 of 1000 bytes downloaded the result is Downloading(25), because
                        // toInt truncates. A zero expected length gives NaN or Infinity, which
                        // toInt turns into 0 or Int.MAX_VALUE.
                        val fraction =
                                audiobookLoadingState.totalBytesDownloaded.toDouble() / audiobookLoadingState.totalExpectedByteLength.toDouble()
                        DownloadState.Downloading((fraction * 100).toInt())
                    } else if (downloadState?.diskState == Audiobook.DiskState.DOWNLOADED) {
                        DownloadState.Downloaded
                    } else {
                        DownloadState.NotDownloaded
                    },
                    playlist.tracks.isNotEmpty()
            )
    )

    // -1 never equals a list index, so when there is no player no row is marked as playing.
    val playingIndex = audiobookPlayer?.currentTocEntryIndex ?: -1

    // Tracks missing from the content provider are skipped but keep their playlist index
    val tracks =
            playlist.tracks.mapIndexedNotNull { index, guid ->
                contentProvider.albumTrack(guid)?.let {
                    // A row counts as playing only if its index matches, the player's guid equals
                    // this playlist's guid, and the player is actually playing.
                    val isPlaying = index == playingIndex && audiobookPlayer != null &&
                            audiobookPlayer.guid == playlist.guid &&
                            audiobookPlayer.isPlaying

                    PlaylistViewModelItem.Track(
                            it.audioItem.title,
                            it.audioItem.artist,
                            coverInfoProvider.coverInfoForTrack(guid),
                            guid,
                            it.albumGuid,
                            index,
                            isPlaying
                    )
                }
            }

    items.addAll(tracks)
    // The 1 is the single header row added before the tracks.
    return PlaylistViewModel(items, state, 1)
}
