/*
 * Persists audiobook track and album metadata as one JSON file per item, named by its guid, in two
 * separate directories. load reads both directories synchronously and rebuilds maps keyed by guid,
 * while the save and delete methods hand their disk work to the background executor. Paths come
 * only from trackMetadataFile and albumMetadataFile, so what save writes is what load and the
 * delete methods later find.
 */
package fi.selbenix.booklibraryui.audiobooks

import com.google.gson.Gson
import fi.selbenix.common.Assertions
import fi.selbenix.common.Guid
import fi.selbenix.common.Helpers
import fi.selbenix.common.Log
import fi.selbenix.common.appconfig.GsonProvider
import java.io.File
import java.util.concurrent.Executor

class TrackMetadataStore(
    private val trackMetadataContentsDirectory: File,
    private val albumMetadataContentsDirectory: File,
    private val backgroundExecutor: Executor
) {
    private val gson: Gson = GsonProvider.defaultGson

    /**
     * This is a blocking read that asserts it is not on the main thread, so callers run it on a
     * worker and use the result there.
     */
    fun load(): TrackLibraryMetadata {
        Assertions.assertNotMainThread()

        // A missing directory is created so that listFiles has somewhere to read; a failure is
        // only logged, and listFiles then returns null, which is read as an empty array.
        if (!trackMetadataContentsDirectory.exists() && !trackMetadataContentsDirectory.mkdirs()) {
            Log.warn { "Could not create track metadata dir." }
        }

        if (!albumMetadataContentsDirectory.exists() && !albumMetadataContentsDirectory.mkdirs()) {
            Log.warn { "Could not create track metadata dir." }
        }

        val tracks = mutableMapOf<Guid, Track>()
        (trackMetadataContentsDirectory.listFiles() ?: arrayOf()).forEach { file ->
            val metadata = try {
                val json = Helpers.loadStringFromDisk(file)
                gson.fromJson(json, TrackMetadata::class.java)
            } catch (e: Exception) {
                // A file that cannot be read or parsed is logged and skipped rather than aborting
                // the load, so one damaged file loses only its own track.
                Log.warn(e)
                return@forEach
            }
            // The key is the guid inside the JSON, not the file name, so if two files hold the
            // same guid, whichever is listed later wins.
            tracks[metadata.track.guid] = metadata.track
        }

        val albums = mutableMapOf<Guid, Album>()
        (albumMetadataContentsDirectory.listFiles() ?: arrayOf()).forEach { file ->
            val metadata = try {
                val json = Helpers.loadStringFromDisk(file)
                gson.fromJson(json, AlbumMetadata::class.java)
            } catch (e: Exception) {
                Log.warn(e)
                return@forEach
            }
            // Albums follow the same skip-on-error and later-wins rules as tracks.
            albums[metadata.album.guid] = metadata.album
        }

        return TrackLibraryMetadata(tracks, albums)
    }

    fun save(tracks: List<Track>) {
        // All tracks are written in one queued task, one file per guid, so with an asynchronous
        // executor they reach disk only after this method returns.
        backgroundExecutor.execute {
            tracks.forEach { track ->
                val metadata = TrackMetadata(track)
                val json = gson.toJson(metadata)
                Helpers.saveStringToDisk(trackMetadataFile(track.guid), json)
            }
        }
    }

    fun save(album: Album) {
        backgroundExecutor.execute {
            val metadata = AlbumMetadata(album)
            val json = gson.toJson(metadata)
            Helpers.saveStringToDisk(albumMetadataFile(album.guid), json)
        }
    }

    fun deleteTracks(trackGuids: List<Guid>) {
        backgroundExecutor.execute {
            trackGuids.forEach { trackGuid ->
                val file = trackMetadataFile(trackGuid)
                // File.delete also returns false when the file is already absent, so deleting a
                // guid that was never saved only logs a warning.
                if (!file.delete()) {
                    Log.warn { "Could not delete: $file" }
                }
            }
        }
    }

    fun deleteAlbum(albumGuid: Guid) {
        backgroundExecutor.execute {
            val file = albumMetadataFile(albumGuid)
            if (!file.delete()) {
                Log.warn { "Could not delete: $file" }
            }
        }
    }

    /**
     * The file name is the guid's string form plus .json, which keeps save, delete and load
     * pointing at the same files.
     */
    private fun trackMetadataFile(trackGuid: Guid): File {
        return File(trackMetadataContentsDirectory, "$trackGuid.json")
    }

    private fun albumMetadataFile(albumGuid: Guid): File {
        return File(albumMetadataContentsDirectory, "$albumGuid.json")
    }
}
