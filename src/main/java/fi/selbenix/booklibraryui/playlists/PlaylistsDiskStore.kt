/*
 * Persists playlists as one JSON file per playlist, named by its guid, inside a single directory.
 * Each public operation starts on the background scheduler for disk work and delivers its result
 * on the main scheduler. Reads parse every file and build a guid-keyed map. Saves write the files
 * and create the directory on demand. Delete and clear remove one file or the whole directory.
 */
package fi.selbenix.booklibraryui.playlists

import com.google.gson.Gson
import fi.selbenix.booklibraryui.readinglist.sync.ReadingListSyncDateDeserializerFactory
import fi.selbenix.booklibraryui.readinglist.sync.ReadingListSyncDateSerializer
import fi.selbenix.common.Guid
import fi.selbenix.common.Helpers
import fi.selbenix.common.Log
import fi.selbenix.rxjava.Scheduler
import fi.selbenix.rxjava.Single
import java.io.File
import java.util.Date

class PlaylistsDiskStore(
  private val playlistsDirectory: File,
  gson: Gson,
  private val mainScheduler: Scheduler,
  private val backgroundScheduler: Scheduler
) {
  private val gson: Gson

  /**
   * Works on a derived builder, so the injected Gson stays unchanged while this store encodes Date
   * fields with the reading-list sync adapters.
   */
  init {
    val builder = gson.newBuilder()
    builder.registerTypeAdapter(Date::class.java, ReadingListSyncDateSerializer())
    builder.registerTypeAdapter(
      Date::class.java,
      ReadingListSyncDateDeserializerFactory.create()
    )
    this.gson = builder.create()
  }

  fun read(): Single<Map<Guid, PlaylistResponse>> {
    return Single
      .just(playlistsDirectory)
      .observeOn(backgroundScheduler)
      .map { directory ->
        val playlistResponses = (directory.listFiles() ?: emptyArray<File>())
          .mapNotNull {
            try {
              gson.fromJson(
                Helpers.loadStringFromDisk(it),
                PlaylistResponse::class.java
              )
            } catch (error: Throwable) {
              Log.warn(error)
              null
            }
          }

        mapPlaylistsByGuid(playlistResponses)
      }
      .observeOn(mainScheduler)
  }

  fun save(playlist: PlaylistResponse): Single<PlaylistResponse> {
    return Single
      .just(playlist)
      .observeOn(backgroundScheduler)
      .map { response ->
        if (savePlaylist(response)) {
          response
        } else {
          // Throwing inside map makes the Single emit an error instead of a value.
          throw Exception("could not save playlist")
        }
      }
      .observeOn(mainScheduler)
  }

  fun save(playlists: PlaylistsResponse): Single<Map<Guid, PlaylistResponse>> {
    return Single
      .just(playlists)
      .observeOn(backgroundScheduler)
      .map { response ->
        if (response.playlists.any { playlist -> !savePlaylist(playlist) }) {
          Log.warn { "Errors saving playlists" }
          mapPlaylistsByGuid(response.playlists)
        } else {
          Log.debug { "Playlists saved successfully" }
          mapPlaylistsByGuid(response.playlists)
        }
      }
      .observeOn(mainScheduler)
  }

  fun delete(playlistId: Guid): Single<Boolean> {
    return Single
      .just(playlistId)
      .observeOn(backgroundScheduler)
      .map { playlistFile(playlistId).delete() }
      .observeOn(mainScheduler)
  }

  fun clear(): Single<Boolean> {
    return Single
      .just(playlistsDirectory)
      .observeOn(backgroundScheduler)
      .map { playlists -> Helpers.deleteDirectory(playlists) }
      .observeOn(mainScheduler)
  }

  private fun mapPlaylistsByGuid(playlists: List<PlaylistResponse>): Map<Guid, PlaylistResponse> {
    // Keeps input order. A duplicate guid keeps its first position but takes the later playlist.
    val responses = LinkedHashMap<Guid, PlaylistResponse>()
    for (playlist in playlists) {
      responses[playlist.guid] = playlist
    }
    return responses
  }

  private fun savePlaylist(playlist: PlaylistResponse): Boolean {
    // The directory is created on first save and is not required by reads.
    if (!playlistsDirectory.exists() && !playlistsDirectory.mkdirs()) {
      Log.error { "Could not create playlists dir" }
      return false
    }

    return Helpers.saveStringToDisk(playlistFile(playlist.guid), gson.toJson(playlist))
  }

  private fun playlistFile(playlistId: Guid): File {
    // Guid's toString forms the file name, for example "<guid>.json".
    return File(playlistsDirectory, "${playlistId}.json")
  }
}
