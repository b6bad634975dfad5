/*
 * Stores per-user device keys and content positions as JSON files, and wraps each operation in an
 * Effect that may send a PositionSyncCommand back through its callback. File reads and writes run
 * on the background scheduler, and loaded results are delivered on the main scheduler. Keys go
 * through load(), which shares one disk read and then serves the in-memory copy once it has been
 * replaced. Content positions skip this cache and are read or written directly each time.
 */
package fi.selbenix.booklibraryui.position

import com.google.gson.Gson
import fi.selbenix.common.Helpers
import fi.selbenix.common.reducerstore.Effect
import fi.selbenix.common.rx.ignoreDisposable
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.schedulers.Schedulers
import java.io.File
import java.util.concurrent.Executor

internal class PositionSyncLocalStore(
    backgroundExecutor: Executor,
    private val keysFile: File,
    private val contentPositionsFile: File,
    private val gson: Gson,
    mainExecutor: Executor
) {
    private val mainScheduler = Schedulers.from(mainExecutor)
    private val backgroundScheduler = Schedulers.from(backgroundExecutor)
    /**
     * Moves from Initial to LoadStarted on the first load, and to Updated when keys change in
     * memory; it never returns to Initial.
     */
    private var loadState: LoadState = Initial

    fun readStoredKeys() = Effect<PositionSyncCommand> { callback ->
        load().subscribe { loadedData ->
            val keys = loadedData?.deviceKeys ?: emptyMap()
            // Falling back to an empty map means an UpdateWithStoredKeys command is sent even when
            // nothing is stored.
            callback(UpdateWithStoredKeys(keys))
        }.ignoreDisposable()
    }

    fun saveDeviceKey(userKey: String, deviceKey: String) = Effect<PositionSyncCommand> { _ ->
        load().subscribe { data ->
            val deviceKeys = data?.deviceKeys?.toMutableMap() ?: mutableMapOf()
            // The key is added to a copy of the loaded map, so other users' keys are kept and a
            // repeated userKey replaces its old device key.
            deviceKeys[userKey] = deviceKey
            val updatedData = StoredData(deviceKeys)
            // Setting Updated before the write lets later load() calls see the new key at once.
            loadState = Updated(updatedData)
            saveToDisk(updatedData)
        }.ignoreDisposable()
    }

    fun loadContentPositions() = Effect<PositionSyncCommand> { callback ->
        Single.fromCallable {
            val contentPositionsJson = Helpers.loadStringFromDisk(contentPositionsFile)
            gson.fromJson(contentPositionsJson, ContentPositions::class.java)
        }
            .subscribeOn(backgroundScheduler)
            .observeOn(mainScheduler)
            .subscribeBy { positions -> callback(UpdateWithServerState(ServerState(positions!!, null), null)) }
    }

    fun saveContentPositions(json: String) = Effect<PositionSyncCommand> {
        Single.fromCallable {
            Helpers.saveStringToDisk(contentPositionsFile, json)
        }
            .subscribeOn(backgroundScheduler)
            .subscribeBy()
    }

    fun removeLocalContent() = Effect<PositionSyncCommand> {
        // Later key reads return an empty map at once, even while file deletion is still pending.
        loadState = Updated(emptyData)
        Single.fromCallable {
            keysFile.delete()
            contentPositionsFile.delete()
        }
            .subscribeOn(backgroundScheduler)
            .subscribeBy()
    }

    // The first disk read is shared by all callers until the keys are updated in memory.
    private fun load() = when (val loadState = loadState) {
        Initial -> {
            val future = loadFromDisk()
            // Storing the Single before it completes lets later callers reuse the same read.
            this.loadState = LoadStarted(future)
            future
        }
        is LoadStarted -> loadState.future
        is Updated -> Single.just(loadState.storedData)
    }

    /**
     * cache() runs the read once and replays its result to every later subscriber.
     */
    private fun loadFromDisk() = Single.fromCallable {
        val json = Helpers.loadStringFromDisk(keysFile)
        // JSON that fails to parse is treated as no stored keys rather than as an error.
        val data = try {
            gson.fromJson(json, StoredData::class.java)
        } catch (ex: Exception) {
            null
        }
        data ?: emptyData
    }
        .cache()
        .subscribeOn(backgroundScheduler)
        .observeOn(mainScheduler)

    private fun saveToDisk(data: StoredData) {
        Single.fromCallable {
            val json = gson.toJson(data)
            Helpers.saveStringToDisk(keysFile, json)
        }
            .subscribeOn(backgroundScheduler)
            .subscribeBy()
    }
}

private val emptyData = StoredData(emptyMap())
