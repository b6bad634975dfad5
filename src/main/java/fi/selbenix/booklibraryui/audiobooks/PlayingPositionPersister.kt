/*
 * Keeps saved playback positions for each book guid in one JSON object that is held in memory and
 * mirrored to a single file. loadPositions must run first, off the main thread, because every
 * other method reads the lateinit object and would fail before it is set. Reads and writes run on
 * the file-system executor, and read results go back to callers through the main-thread executor.
 * Each store or remove rewrites the whole file.
 */
package fi.selbenix.booklibraryui.audiobooks

import fi.selbenix.common.Assertions
import fi.selbenix.common.Guid
import fi.selbenix.common.Helpers
import fi.selbenix.common.Log
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.concurrent.Executor

class PlayingPositionPersister(
    private val file: File,
    private val mainThreadExecutor: Executor,
    private val fileSystemExecutor: Executor
) {
    private lateinit var positions: JSONObject

    fun loadPositions() {
        Assertions.assertNotMainThread()

        // A missing or unreadable file starts an empty object and writes it straight to disk, so
        // the file exists after the first load.
        positions = Helpers.loadJsonObject(file) ?: JSONObject().apply { Helpers.saveStringToDisk(file, toString()) }
    }

    /**
     * The completion runs on the main-thread executor and gets null when the guid has no entry or
     * its JSON is malformed.
     */
    fun readStoredPosition(guidString: String, completion: (Position?) -> Unit) {
        Log.verbose { "Reading position for guid: $guidString" }

        fileSystemExecutor.execute {
            val position = position(guidString)
            mainThreadExecutor.execute { completion(position) }
        }
    }

    /**
     * Guids without a readable position are left out of the map; an empty guid list yields an
     * empty map.
     */
    fun readStoredPositions(guids: List<Guid>, completion: (Map<Guid, Position>) -> Unit) {
        Log.verbose { "Reading positions for multiple guids, count: ${guids.size}" }

        fileSystemExecutor.execute {
            val positions = mutableMapOf<Guid, Position>()
            guids.forEach { guid ->
                val position = position(guid.toString())
                if (position != null) {
                    positions[guid] = position
                }
            }

            mainThreadExecutor.execute { completion(positions) }
        }
    }

    fun storePosition(guid: Guid, position: Position) {
        Log.verbose {
            "Saving file index ${position.fileIndex} position in file ${position.positionInFile}" +
                " (progress: ${"%.2f".format(position.progress)}) guid: $guid"
        }

        fileSystemExecutor.execute {
            try {
                // Storing an existing guid replaces its entry; when the position cannot be turned
                // into JSON nothing is stored and the file is left as it was.
                val json = jsonFromPosition(position) ?: return@execute

                positions.put(guid.toString(), json)
                Helpers.saveStringToDisk(file, positions.toString())
            } catch (e: Exception) {
                Log.error(e)
            }
        }
    }

    fun removePosition(guid: Guid) {
        Log.verbose { "Removing position for guid: $guid" }

        fileSystemExecutor.execute {
            try {
                // Removing a guid that is not present changes nothing, but the file is still
                // rewritten.
                positions.remove(guid.toString())
                Helpers.saveStringToDisk(file, positions.toString())
            } catch (e: Exception) {
                Log.warn(e)
            }
        }
    }

    private fun position(guidString: String): Position? {
        Assertions.assertNotMainThread()

        var position: Position? = null

        try {
            // optJSONObject gives null for a missing key or a non-object value, which
            // positionFromJson turns into a null result.
            val json = positions.optJSONObject(guidString)
            position = positionFromJson(json)
        } catch (e: Exception) {
            Log.error(e)
        }

        return position
    }

    companion object {
        /**
         * A null object returns null through the elvis; a missing or non-numeric positionInFile
         * throws JSONException and also gives null. Progress defaults to 0.0, so
         * {"fileIndex":2,"positionInFile":5000} yields Position(2, 5000, 0.0).
         */
        private fun positionFromJson(positionJson: JSONObject?): Position? {
            try {
                return Position(
                    fileIndex = positionJson?.getInt("fileIndex") ?: return null,
                    positionInFile = positionJson.getLong("positionInFile"),
                    progress = positionJson.optDouble("progress", 0.0)
                )
            } catch (e: JSONException) {
                Log.error(e)

                return null
            }
        }

        /**
         * org.json rejects NaN or infinite doubles with JSONException, so a non-finite progress
         * makes this return null.
         */
        private fun jsonFromPosition(position: Position): JSONObject? {
            try {
                return JSONObject().apply {
                    put("fileIndex", position.fileIndex)
                    put("positionInFile", position.positionInFile)
                    put("progress", position.progress)
                }
            } catch (e: JSONException) {
                Log.error(e)

                return null
            }
        }
    }
}
