/*
 * Keeps the audiobook library in step with a set of playlists, storing each playlist as a music
 * audiobook under the playlist's guid. The sync methods chain on the library's loading-completed
 * Single before reading or changing audiobooks. verifyPlaylists sorts playlists into create, edit
 * and delete groups and zips the three results, so the returned Single finishes only when every
 * group is done. Creating and editing both fetch metadata for the distinct track ids, then rebuild
 * per-track metadata in playlist order. Opening, downloading and state queries look up the
 * audiobook by playlist guid and report failure or null when it is absent.
 */
package fi.selbenix.booklibraryui.playlists

import android.content.Context

import fi.selbenix.booklibraryui.BookOpening
import fi.selbenix.booklibraryui.BookOpeningPolicy
import fi.selbenix.booklibraryui.LastAccessedStore
import fi.selbenix.booklibraryui.audiobooks.Audiobook
import fi.selbenix.booklibraryui.audiobooks.AudiobookLibrary
import fi.selbenix.booklibraryui.audiobooks.AudiobookPlayer
import fi.selbenix.booklibraryui.audiobooks.ItemMetadata
import fi.selbenix.booklibraryui.audiobooks.Position
import fi.selbenix.booklibraryui.extensions.onWillOpenPlaylist
import fi.selbenix.booklibraryui.feed.AudioItem
import fi.selbenix.booklibraryui.imageloading.CoverInfoProvider
import fi.selbenix.common.Guid
import fi.selbenix.common.networking.NetworkStateProvider
import fi.selbenix.rxjava.Observable
import fi.selbenix.rxjava.Single

public class PlaylistsAudiobooksGateway(
    private val audiobookLibrary: AudiobookLibrary,
    private val trackMetadataNetworking: TrackMetadataNetworking,
    private val coverInfoProvider: CoverInfoProvider,
    private val lastAccessedStore: LastAccessedStore,
    private val bookOpening: BookOpening?,
    private val networkStateProvider: NetworkStateProvider,
) {
    /**
     * The library's loading-completed Single; the sync methods map or flatMap on it so their
     * library lookups run only after it emits.
     */
    private val audiobooksLoaded: Single<Unit> = audiobookLibrary.audiobookLoadingCompleted

    /**
     * No on-disk list is passed here, so the delete group in verifyPlaylists is always empty and
     * only creates and edits happen.
     */
    public fun verifyLocalPlaylists(playlists: Map<Guid, PlaylistResponse>): Single<Unit> {
        return audiobooksLoaded
            .flatMap {
                verifyPlaylists(playlists.values.toList())
            }
            .map { }
    }

    /**
     * Reconciles the library with the given playlists: unknown guids are created, known ones with
     * changed tracks are rewritten, and guids only in playlistsOnDisk are deleted.
     */
    public fun verifyPlaylists(playlists: List<PlaylistResponse>, playlistsOnDisk: List<PlaylistResponse> = emptyList()): Single<Unit> {
        return audiobooksLoaded
            .flatMap {
                val audiobooksToEdit = mutableListOf<Pair<PlaylistResponse, Audiobook>>()
                val playlistsToCreate = mutableListOf<PlaylistResponse>()
                val playlistIds = playlists.map { it.guid }
                val diskPlaylistIds = playlistsOnDisk.map { it.guid }
                // Deletion uses only playlistsOnDisk, not the library contents; for example, disk
                // [A, B] and remote [B, C] delete A, while the default empty list deletes nothing.
                val audiobooksToDelete= diskPlaylistIds.filter { it !in playlistIds }

                for (remotePlaylist in playlists) {
                    val existingAudiobook = audiobookLibrary.audiobook(remotePlaylist.guid)
                    if (existingAudiobook != null) {
                        // List equality is order-sensitive, so remote tracks [t1, t2] against
                        // stored [t2, t1] count as a change and trigger an edit.
                        if (existingAudiobook.tracks.map { it.guid } != remotePlaylist.tracks) {
                            audiobooksToEdit += Pair(remotePlaylist, existingAudiobook)
                        }
                    } else {
                        playlistsToCreate += remotePlaylist
                    }
                }

                val createZipper = createPlaylists(playlistsToCreate)
                val editZipper = editPlaylists(audiobooksToEdit)
                val deleteZipper = deletePlaylists(audiobooksToDelete)

                // The zip waits for all three groups and fails as a whole if any create, edit or
                // delete fails.
                Single.zip(createZipper, editZipper, deleteZipper) { _, _, _ -> Unit }
            }
    }

    private fun createPlaylists(playlists: List<PlaylistResponse>): Single<Unit> {
        return audiobooksLoaded
            .flatMap {
                if (playlists.isNotEmpty()) {
                    // An empty list returns Single.just(Unit) rather than zipping no sources.
                    Single.zip(playlists.map { createPlaylist(it) }) { Unit }
                } else {
                    Single.just(Unit)
                }
            }
    }

    private fun editPlaylists(playlistAudiobookPairs: List<Pair<PlaylistResponse, Audiobook>>): Single<Unit> {
        return audiobooksLoaded
            .flatMap {
                if (playlistAudiobookPairs.isNotEmpty()) {
                    Single.zip(playlistAudiobookPairs.map { editPlaylist(it.first, it.second) }) { Unit }
                } else {
                    Single.just(Unit)
                }
            }
    }

    /**
     * Fetches track metadata, creates the audiobook under the playlist guid and writes the
     * metadata, emitting the new audiobook; a null from createAudiobook or a false from
     * createMetadata turns into an error on the Single.
     */
    public fun createPlaylist(playlist: PlaylistResponse): Single<Audiobook> {
        return audiobooksLoaded
            .map { playlist.tracks.distinct() } // Retrieves metadata for the distinct tracks of the playlist
            .flatMap { trackMetadata ->
                trackMetadataNetworking.trackMetadata(trackMetadata)
            }
            .map<Audiobook> { audioItems ->
                val metadata = playlistItemMetadataFromAudioItems(
                    playlist = playlist,
                    audioItems = audioItems)
                val audiobook = audiobookLibrary.createAudiobook(playlist.guid)
                    ?: throw Exception("Could not create audiobook for playlist")
                // Playlists hold music tracks.
                if (!audiobook.createMetadata(
                        items = metadata,
                        version = playlist.revision,
                        title = playlist.title,
                        author = playlist.authorOrArtist ?: "",
                        coverUrl = coverInfoProvider.coverInfoForLibraryEntry(playlist).url,
                        isMusic = true)) {
                    throw java.lang.Exception("Could not create audiobook for playlist")
                }
                audiobook
            }
    }

    // Updates the existing audiobook of the playlist, or creates one if there is none
    public fun editPlaylist(playlist: PlaylistResponse): Single<Unit> {
        // The type Any lets both branches be returned, one emitting Unit and the other an
        // Audiobook, before both are mapped to Unit.
        return audiobooksLoaded
            .flatMap<Any> {
                val audiobook = audiobookLibrary.audiobook(playlist.guid)
                if (audiobook != null) {
                    editPlaylist(playlist, audiobook)
                } else {
                    createPlaylist(playlist)
                }
            }.map { Unit }
    }

    /**
     * Same path as createPlaylist, but it overwrites metadata on an audiobook that already exists
     * through updateMetadata, and a false result becomes an error.
     */
    private fun editPlaylist(playlist: PlaylistResponse, audiobook: Audiobook): Single<Unit> {
        return audiobooksLoaded
            .map { playlist.tracks.distinct() } // Retrieves metadata for the distinct tracks of the playlist
            .flatMap { trackMetadata ->
                trackMetadataNetworking.trackMetadata(trackMetadata)
            }
            .map { audioItems ->
                val metadata = playlistItemMetadataFromAudioItems(
                    playlist = playlist,
                    audioItems = audioItems)
                if (!audiobook.updateMetadata(
                        items = metadata,
                        version = playlist.revision,
                        title = playlist.title,
                        author = playlist.authorOrArtist ?: "",
                        coverUrl = coverInfoProvider.coverInfoForLibraryEntry(playlist).url,
                        isMusic = true)) {
                    throw java.lang.Exception("Could not update audiobook for playlist")
                }
            }.map { Unit }
    }

    /**
     * Deletion runs after loading completes; the return value of deleteAudiobook is ignored and
     * Unit is always emitted.
     */
    public fun deletePlaylist(playlistId: Guid): Single<Unit> {
        return audiobooksLoaded
            .map {
                audiobookLibrary.deleteAudiobook(playlistId)
                Unit
            }
    }

    public fun deletePlaylists(playlistIds: List<Guid>): Single<Unit> {
        // Does not wait on loading itself, because each deletePlaylist already does.
        return if (playlistIds.isNotEmpty()) {
            Single.zip(playlistIds.map { deletePlaylist(it) }) { Unit }
        } else {
            Single.just(Unit)
        }
    }

    /**
     * Opens the player screen for a playlist whose audiobook already exists; it fails right away
     * when the audiobook or the player intent is missing.
     */
    public fun openPlaylist(context: Context, playlist: PlaylistResponse, playIfNotPlaying: Boolean, position: Position?): Single<PlaylistOpeningPolicy> {
        val playlistId = playlist.guid
        val audiobook = audiobookLibrary.audiobook(playlistId) ?: return Single.just(PlaylistOpeningPolicy.OpeningFailure)
        val startActivityIntent = audiobook.intentForPlayerActivity(context, position) ?: return Single.just(PlaylistOpeningPolicy.OpeningFailure)

        // The access date is recorded before the opening policy is checked, so it is also set when
        // the policy later denies opening.
        lastAccessedStore.setLastAccessDate(listOf(playlistId))

        val existing = existingPlayer(playlistId)
        // An existing player for this playlist starts without a policy check: a given position
        // takes precedence over toggling play, and toggling happens only when playback is paused
        // and playIfNotPlaying is true.
        return if (existing != null && existing.guid == playlistId) {
            if (position != null) {
                existing.prepareForPlaybackAtPosition(position, true)
            } else if (!existing.isPlaying && playIfNotPlaying) {
                existing.togglePlay()
            }
            context.startActivity(startActivityIntent)
            Single.just(PlaylistOpeningPolicy.Success)
        } else {
            // Without a player, the activity starts only when the combined policy is ALLOW; any
            // other policy is wrapped in PolicyFailure.
            bookOpening(playlist).map { bookPolicy ->
                if (bookPolicy == BookOpeningPolicy.ALLOW) {
                    context.startActivity(startActivityIntent)
                    PlaylistOpeningPolicy.Success
                } else {
                    PlaylistOpeningPolicy.PolicyFailure(bookPolicy)
                }
            }
        }
    }

    /**
     * Returns null unless both the audiobook and a player for it exist.
     */
    public fun existingPlayer(playlistId: Guid): AudiobookPlayer? {
        val audiobook = audiobookLibrary.audiobook(playlistId) ?: return null
        return if (audiobookLibrary.hasAudiobookPlayer(audiobook)) {
            audiobookLibrary.audiobookPlayer(audiobook)
        } else {
            null
        }
    }

    public fun downloadState(playlistId: Guid): PlaylistDownloadState? {
        return audiobookLibrary.audiobook(playlistId)?.let { audiobook ->
            PlaylistDownloadState(
                diskState = audiobook.diskState,
                loadingState = audiobook.loadingState
            )
        }
    }

    public fun audiobookEvents(playlistId: Guid): Observable<Audiobook.Event>? =
        audiobookLibrary.audiobook(playlistId)?.events

    /**
     * Acts as a toggle based on disk state: a fresh audiobook starts downloading, a partial one
     * resumes when idle or stops when loading, and a complete one is only reported as downloaded.
     */
    public fun download(playlistId: Guid, token: String?): DownloadStartResult {
        val audiobook = audiobookLibrary.audiobook(playlistId)
        if (audiobook == null) {
            return DownloadStartResult.AudiobookNotFoundError
        }

        return when (audiobook.diskState) {
            Audiobook.DiskState.UNDOWNLOADED, Audiobook.DiskState.CREATED -> {
                audiobook.startDownload(token)
                DownloadStartResult.Started
            }

            Audiobook.DiskState.PARTIALLY_DOWNLOADED -> {
                // A non-null loadingState is treated as a download in progress, so calling again
                // stops it instead of starting a second one.
                if (audiobook.loadingState == null) {
                    audiobook.continueDownload(token)
                    DownloadStartResult.Started
                } else {
                    audiobook.stopLoading(false)
                    DownloadStartResult.Stopped
                }
            }

            Audiobook.DiskState.DOWNLOADED -> {
                DownloadStartResult.Downloaded
            }
        }
    }

    private fun bookOpening(playlist: PlaylistResponse): Single<BookOpeningPolicy> {
        // Without an internet connection the starting policy is a NETWORK_ERROR denial, which the
        // hook receives and may keep or replace.
        val networkPolicy = if (networkStateProvider.isInternetConnectionAvailable()) {
            BookOpeningPolicy.ALLOW
        } else {
            BookOpeningPolicy.deny(BookOpeningPolicy.DenialReason.NETWORK_ERROR)
        }
        // With no BookOpening hook, opening is allowed even when offline.
        return bookOpening?.onWillOpenPlaylist(playlist, networkPolicy) ?: Single.just(BookOpeningPolicy.ALLOW)
    }

    /**
     * Builds one entry per playlist track in playlist order, reusing fetched items for repeated
     * ids; for example, tracks [a, b, a] with fetched [a, b] give three entries. first throws if a
     * track id has no fetched item, and a null audioAsset also throws.
     */
    private fun playlistItemMetadataFromAudioItems(playlist: PlaylistResponse, audioItems: List<AudioItem>): List<ItemMetadata> =
        playlist.tracks.map { audioItemId ->
            val audioItem = audioItems.first { it.guid == audioItemId }
            ItemMetadata(
                title = audioItem.title,
                artist = audioItem.artist,
                guid = audioItemId,
                coverImageUrl = coverInfoProvider.coverInfoForTrack(audioItemId).url,
                audioAsset = audioItem.audioAsset!!, // input audio items are assumed to have audio assets
            )
        }
}
