/*
 * Keeps in-memory maps of tracks and albums, filled by load from the metadata store, and writes
 * its changes back to that store. Download, cancel and delete requests check each track's state in
 * trackStates to choose which tracks go to the offline track manager. A track can belong to
 * several albums, so deleting an album removes only the tracks left with no other album and
 * rewrites the rest. Each guid on the license-renewal observable triggers a renewal for the
 * downloaded tracks of every album that holds that track. Until load runs, every lookup sees empty
 * maps.
 */
package fi.selbenix.booklibraryui.audiobooks

import fi.selbenix.booklibraryui.audiobooks.progress as downloadProgress
import fi.selbenix.common.Assertions
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.rx.CurrentValueObservable
import fi.selbenix.common.rx.ignoreDisposable
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.common.utils.RichieErrorReporting
import fi.selbenix.rxjava.Observable
import fi.selbenix.rxjava.Single

class TrackStore(
    private val trackStates: TrackStates,
    private val metadataStore: TrackMetadataStore,
    private val coverImageStore: CoverImageStore,
    private val offlineTrackManager: OfflineTrackManager,
    private val forceLicenseRenewalListener: Observable<Guid>
) {
    /**
     * Replaced wholesale by load, then changed in place by updateTracks and delete.
     */
    private var tracks: MutableMap<Guid, Track> = mutableMapOf()
    private var albums: MutableMap<Guid, Album> = mutableMapOf()

    val trackStateChanged: Observable<Guid> = this.trackStates.stateChanged

    init {
        // Subscribed in the constructor, so renewal requests are handled for as long as the source
        // emits.
        forceLicenseRenewalListener.subscribeBy { forceRenewOfflineLicenses(it) }.ignoreDisposable()
    }

    /**
     * Must run off the main thread; it replaces both maps, passes the loaded metadata to the cover
     * store, then hands trackStates the guid of every loaded track.
     */
    fun load() {
        Assertions.assertNotMainThread()

        val metadata = this.metadataStore.load()

        this.tracks = metadata.tracks.toMutableMap()
        this.albums = metadata.albums.toMutableMap()
        this.coverImageStore.removeUnusedCovers(metadata)
        this.trackStates.loadStates(this.tracks.entries.map { it.value.guid })
    }

    fun track(guid: Guid): Track? {

        return this.tracks[guid]
    }

    fun album(guid: Guid): Album? {

        return this.albums[guid]
    }

    fun allAlbums(): List<Album> {

        return this.albums.entries.map { it.value }
    }

    fun state(trackGuid: Guid): TrackState {

        return this.trackStates.state(trackGuid)
    }
    
    fun progress(tracks: List<Guid>): CurrentValueObservable<DownloadProgress> {

        return fi.selbenix.booklibraryui.audiobooks.progress(this, tracks)
    }

    /**
     * Guids not in the map are dropped, and only tracks in None or Failed state are sent. For
     * example, A Downloaded, B Failed and C unknown sends only B and returns true; it returns
     * false when nothing qualifies.
     */
    fun downloadTracks(
        id: String,
        trackGuids: List<Guid>,
        token: String?
    ): Boolean {

        val tracks = trackGuids.mapNotNull { this.tracks[it] }.filter {
            when (state(it.guid)) {
                TrackState.None,
                is TrackState.Failed -> true
                is TrackState.Queued,
                is TrackState.Downloading,
                is TrackState.Downloaded -> false
            }
        }

        val startDownloadCalled = tracks.isNotEmpty()
        if (startDownloadCalled) {
            this.offlineTrackManager.download(id, tracks, token)
        }

        return startDownloadCalled
    }

    fun cancelAlbumDownload(albumGuid: Guid) {

        val album = this.album(albumGuid)
        if (album == null) {
            Log.warn { "No album found with guid: $albumGuid"}
            return
        }

        // The album guid's text serves as the download id, then any queued or downloading tracks
        // of the album are deleted.
        this.offlineTrackManager.cancelDownload(albumGuid.toString())
        this.cancelTrackDownloads(album.trackGuids)
    }

    fun delete(albumGuid: Guid) {

        // Runs even when the album is not in the in-memory map.
        metadataStore.deleteAlbum(albumGuid)

        val album = this.albums.remove(albumGuid)

        if (album == null) {
            Log.warn { "Album not found: $albumGuid"}
            return
        }

        this.delete(albumGuid, album.trackGuids)
    }

    /**
     * Example: a track in albums X and Y, deleted from X, is saved with album guids {Y}; a track
     * only in X is removed from the map, the offline manager and the metadata store. Unknown guids
     * are skipped with a warning.
     */
    fun delete(albumGuid: Guid, trackGuids: List<Guid>) {

        val tracksToDelete = mutableListOf<Track>()
        val tracksToUpdate = mutableListOf<Track>()

        for (trackGuid in trackGuids) {
            val track = this.track(trackGuid)
            if (track == null) {
                Log.warn { "No track found for id: $trackGuid" }
                continue
            }

            val otherAlbumGuids = track.getAlbumGuids().minus(albumGuid)
            if (otherAlbumGuids.isEmpty()) {
                tracksToDelete.add(track)
            } else {
                tracksToUpdate.add(track.copy(baseAlbumGuids = otherAlbumGuids))
            }
        }

        for (track in tracksToDelete) {
            this.tracks.remove(track.guid)
        }
        if (tracksToUpdate.isNotEmpty()) {
            this.updateTracks(tracksToUpdate)
        }
        // Called even when the list is empty.
        this.offlineTrackManager.delete(tracksToDelete)
        this.metadataStore.deleteTracks(tracksToDelete.map { it.guid })
    }

    fun setTracks(tracks: List<Track>): List<Track> {

        // Merges album membership: stored {X} with incoming {Y} is stored as {X, Y}. When the
        // stored track already lists all incoming albums, the incoming track is stored unchanged.
        val updated = tracks.map { track ->
            val storedTrack = this.track(track.guid)
            if (storedTrack != null && !storedTrack.getAlbumGuids().containsAll(track.getAlbumGuids())) {
                track.copy(baseAlbumGuids = storedTrack.getAlbumGuids().plus(track.getAlbumGuids()))
            } else {
                track
            }
        }

        updateTracks(updated)

        return updated
    }

    fun setAlbum(album: Album): Album {

        updateAlbum(album)

        return album
    }

    private fun cancelTrackDownloads(trackGuids: List<Guid>) {

        // Only queued or downloading tracks are passed on; downloaded tracks are kept.
        val trackGuidsForCancellation = trackGuids.filter {
            when (state(it)) {
                is TrackState.Queued,
                is TrackState.Downloading -> true
                else -> false
            }
        }
        val tracksToDelete =  trackGuidsForCancellation.mapNotNull {
            this.track(it)
        }
        this.offlineTrackManager.delete(tracksToDelete)

    }

    private fun updateTracks(tracks: List<Track>) {

        for (track in tracks) {
            // The map is updated before the tracks are saved to the metadata store.
            this.tracks[track.guid] = track
        }
        this.metadataStore.save(tracks)
    }

    private fun updateAlbum(album: Album) {

        this.albums[album.guid] = album
        this.metadataStore.save(album)
    }

    private fun forceRenewOfflineLicenses(trackGuid: Guid) {
        RichieErrorReporting.addBreadcrumb("Renewing license for all albums associated with track: $trackGuid")
        val track = this.track(trackGuid) ?: return
        // Example: track T in albums X and Y renews every downloaded track of X and Y. Unknown
        // albums are skipped, and an unknown track ends the call after the breadcrumb.
        val albums = track.getAlbumGuids().mapNotNull { this.album(it) }
        // Albums whose track guid list is null are skipped.
        val albumTrackGuids = albums.mapNotNull { it.trackGuids }
        val allTracks = albumTrackGuids.flatMap { trackGuidsFromAlbum ->
            trackGuidsFromAlbum.mapNotNull { trackuid -> this.track(trackuid) }
        }
        val downloadedTracks = allTracks.filter { state(it.guid) is TrackState.Downloaded }
        // Subscribed with no handlers; the outcome is visible only through the reports added in
        // forceRenewLicenses.
        forceRenewLicenses(downloadedTracks).subscribeBy()
    }

    private fun forceRenewLicenses(tracks: List<Track>): Single<Unit> {
        return offlineTrackManager
            .forceRenewLicenses(tracks)
            .doOnSuccess {
                // Success reports how many tracks were passed in; failure reports the exception
                // message and class.
                RichieErrorReporting.sendErrorReport(
                    "Renewing licenses succeeded",
                    "Extra info",
                    mapOf("Track count" to tracks.size.toString())
                )
            }
            .doOnError { e ->
                RichieErrorReporting.sendErrorReport(
                    "Renewing licenses failed",
                    "Extra info",
                    mapOf(
                        "Exception message" to e.message,
                        "Exception class name" to e.javaClass.name
                    )
                )
            }
    }
}
