package fi.selbenix.audiobooks

import fi.selbenix.common.Assertions
import fi.selbenix.common.Guid
import fi.selbenix.common.Helpers
import fi.selbenix.common.Log
import java.io.File
import java.util.concurrent.Executor
import org.json.JSONException
import org.json.JSONObject

/**
 * All positions live in one JSON object keyed by guid string. It is held in memory and rewritten
 * whole to the file on each change.
 */
class PlayingPositionPersister(
    /** Be sure to call [loadPositions] before using.  */
    private val file: File,
    internal val mainThreadExecutor: Executor,
    private val fileSystemExecutor: Executor
) {

    /**
     * Set only by loadPositions. Earlier access throws UninitializedPropertyAccessException, which
     * the callers below catch and log.
     */
    private lateinit var positions: JSONObject

    internal fun position(guidString: String): Position? {
        Assertions.assertNotMainThread()
        return try {
            val positionJson = positions.optJSONObject(guidString)
            positionFromJson(positionJson)
        } catch (e: Exception) {
            Log.error(e)
            null
        }
    }

    // Must be called before use; creates an empty positions file if none exists yet
    fun loadPositions() {
        Assertions.assertNotMainThread()
        var positionsJson = Helpers.loadJsonObject(file)
        // Writing an empty file here also makes later migration calls return early, so migration
        // must run before this.
        if (positionsJson == null) {
            positionsJson = JSONObject()
            Helpers.saveStringToDisk(file, positionsJson.toString())
        }
        positions = positionsJson
    }

    /**
     * Moves positions from per-book legacy files into the shared positions file.
     *
     * @param bookInfos Pairs of book guid and its legacy position file. The legacy files are deleted afterwards.
     */
    fun migratePlayingPositionsIfNeeded(bookInfos: List<Pair<Guid, File>>) {
        Assertions.assertNotMainThread()

        // If the file already exists, the migration has already been done.
        if (file.exists()) return

        val positionsString = try {
            JSONObject().also {
                for ((guid, position) in bookInfos) {
                    // A legacy file that fails to load, or lacks fileIndex or positionInFile, adds
                    // no entry.
                    val alternatePositionJson = Helpers.loadJsonObject(position) ?: continue
                    positionFromJson(alternatePositionJson)?.let { (fileIndex, positionInFile, progress) ->
                        val positionJson = jsonFromPosition(fileIndex, positionInFile, progress)
                        if (positionJson != null) {
                            it.put(guid.toString(), positionJson)
                        }
                    }
                }
            }.toString()
        }
        catch (e: Exception) {
            Log.error(e)
            null
        }

        if (positionsString != null) {
            Helpers.saveStringToDisk(file, positionsString)
        }

        // Delete the legacy position files
        for ((_, alternatePositionFile) in bookInfos) {
            alternatePositionFile.delete()
        }
    }

    /**
     * @post Calls closure on main thread after positions have been read from disk.
     * If no positions are found, then closure is called with null.
     */
    fun readStoredPosition(guidString: String, completion: (Position?) -> Unit) {
        Log.verbose { "Reading position for guid: $guidString" }

        // position() asserts it is off the main thread, so the read runs here and only the result
        // goes back through the main executor.
        fileSystemExecutor.execute {
            this.position(guidString).also { pos ->
                mainThreadExecutor.execute { completion(pos) }
            }
        }
    }

    /**
     * Efficient bulk-reading version of [readStoredPosition]
     * @post Calls closure on main thread after positions have been read from disk. If a guid is not found in the list of results, then it either doesn't exist or wasn't successfully read.
     */
    fun readStoredPositions(guids: List<Guid>, completion: (Map<Guid, Position>) -> Unit) {
        Log.verbose { "Reading positions for multiple guids, count: ${guids.size}" }

        fileSystemExecutor.execute {
            // Keeps the order of guids. Unknown or unreadable guids are left out, and duplicates
            // end up as one entry.
            val positions = LinkedHashMap<Guid, Position>()
            for (guid in guids) {
                val position = this.position(guid.toString())
                position?.let { positions[guid] = it }
            }
            mainThreadExecutor.execute { completion(positions) }
        }
    }

    fun removePosition(guid: Guid) {
        Log.verbose { "Removing position for guid: $guid" }

        fileSystemExecutor.execute {
            try {
                // Removing an absent guid changes nothing, but the file is still rewritten.
                positions.remove(guid.toString())
                Helpers.saveStringToDisk(file, positions.toString())
            }
            catch (e: Exception) {
                Log.warn(e)
            }
        }
    }

    fun storePosition(guid: Guid, fileIndex: Int, positionInFile: Long, progress: Double) {
        Log.verbose {
            "Saving file index $fileIndex position in file $positionInFile (progress: " +
                    "${"%.2f".format(progress)}) guid: $guid"
        }

        fileSystemExecutor.execute {
            try {
                // A null here, such as for NaN or infinite progress, leaves the previously stored
                // position in place.
                jsonFromPosition(fileIndex, positionInFile, progress)?.also {
                    positions.put(guid.toString(), it)
                    Helpers.saveStringToDisk(file, positions.toString())
                }
            }
            catch (e: Exception) {
                Log.error(e)
            }
        }
    }

    companion object {
        /**
         * JSONObject.put rejects NaN and infinite doubles with JSONException, so such a progress
         * yields null.
         */
        private fun jsonFromPosition(fileIndex: Int, positionInFile: Long, progress: Double): JSONObject? {
            return try {
                val positionJson = JSONObject()
                positionJson.put("fileIndex", fileIndex)
                positionJson.put("positionInFile", positionInFile)
                positionJson.put("progress", progress)
                positionJson
            }
            catch (e: JSONException) {
                Log.error(e)
                null
            }
        }

        private fun positionFromJson(positionJson: JSONObject?): Position? {
            if (positionJson == null) return null
            return try {
                // A missing or non-numeric fileIndex or positionInFile throws, and the entry is
                // treated as absent.
                val fileIndex = positionJson.getInt("fileIndex")
                val positionInFile = positionJson.getLong("positionInFile")

                // A missing progress value is okay, 0 is used instead
                val progress = positionJson.optDouble("progress", 0.0)
                Position(fileIndex, positionInFile, progress)
            }
            catch (e: JSONException) {
                Log.error(e)
                null
            }
        }
    }
}
