/*
 * Keeps each LocalItem as a JSON file in dataDirectory, doing disk work on the background
 * scheduler and handing results to the main scheduler. load reads and parses every file in the
 * directory, then deletes the files of items that none of the given id collections still refer to.
 * save and delete subscribe themselves and only log their outcome, so callers get no result. All
 * three find a file by its guid through file(), so the store holds one file per guid.
 */
package fi.selbenix.booklibraryui.library

import com.google.gson.Gson
import fi.selbenix.common.Guid
import fi.selbenix.common.Helpers
import fi.selbenix.common.Log
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.rxjava.Scheduler
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.schedulers.Schedulers
import java.io.File
import java.util.UUID
import java.util.concurrent.Executor

class LocalItemStore(
        private val dataDirectory: File,
        private val gson: Gson,
        mainExecutor: Executor,
        backgroundExecutor: Executor) {
    private val mainScheduler: Scheduler = Schedulers.from(mainExecutor)
    private val backgroundScheduler: Scheduler = Schedulers.from(backgroundExecutor)

    fun load(
            epubIds: Collection<Guid>,
            audiobookIds: Collection<Guid>,
            editionsIds: Collection<UUID>): Single<List<LocalItem>> {
        // Nothing is read until the caller subscribes; the Unit only seeds the chain so that the
        // disk work runs after the switch to the background scheduler.
        return Single.just(Unit)
                .observeOn(backgroundScheduler)
                .map {
                    // A null from listFiles, such as when the directory is missing, gives an empty
                    // list; every file is read whatever its extension.
                    dataDirectory.listFiles()?.toList().orEmpty()
                            .mapNotNull {
                                val data = Helpers.loadStringFromDisk(it)
                                try {
                                    // A file that yields no string is skipped.
                                    return@mapNotNull data?.let { gson.fromJson(data, LocalItem::class.java) }
                                } catch (error: Throwable) {
                                    // A file that fails to parse is dropped from the result but
                                    // stays on disk.
                                    Log.warn(error)
                                    return@mapNotNull null
                                }
                            }
                }
                .map {
                    // Items no longer present in any of the given id collections are removed from disk
                    val (existing, deleted) = it.partition { localItem ->
                        epubIds.contains(localItem.guid) ||
                                audiobookIds.contains(localItem.guid) ||
                                editionsIds.contains(localItem.editionsId)
                    }
                    // An item is kept if its guid is in epubIds or audiobookIds, or its editionsId
                    // is in editionsIds; otherwise its file is deleted and the result of each
                    // delete is ignored.
                    deleteItems(deleted)

                    return@map existing
                }
                .observeOn(mainScheduler)
    }

    fun save(localItem: LocalItem) {
        Single.just(localItem)
                .observeOn(backgroundScheduler)
                .map {
                    val data = gson.toJson(it)

                    // The file name comes from the guid, so saving an item with the same guid
                    // replaces the earlier file.
                    Helpers.saveStringToDisk(file(it.guid), data)
                }
                .observeOn(mainScheduler)
                .subscribeBy { success ->
                    Log.debug { "Local item '$localItem' saved with success: $success" }
                }
    }

    fun delete(guid: Guid) {
        Single.just(guid)
                .observeOn(backgroundScheduler)
                .map {
                    // A missing file gives false, which is only logged.
                    file(it).delete()
                }
                .observeOn(mainScheduler)
                .subscribeBy { success ->
                    Log.debug { "Local item '$guid' deleted with success: $success" }
                }
    }

    private fun deleteItems(items: List<LocalItem>) =
            items.map { file(it.guid) }
                    .forEach { it.delete() }

    private fun file(id: Guid) = File(dataDirectory, "$id.json")
}
