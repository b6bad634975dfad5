package fi.selbenix.booklibraryui.readinglist.sync

import com.google.gson.Gson

import fi.selbenix.common.Guid
import fi.selbenix.common.Helpers
import fi.selbenix.common.promise.ProviderSingleWrapper
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.subjects.SingleSubject

import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.Executor

/**
 * Storage for reading list events.
 *
 * The storage is backed by a [File] and the edits are persisted using GSON.
 *
 * @param eventsFile The file in which to persist the edits.
 * @param gson The [Gson] instance used for persisting the edits.
 * @param backgroundExecutor Executor on which file loading/saving is done.
 * @param mainExecutor Executor on which to return the values from file loading/saving.
 */
class ReadingListEventStore(
    private val eventsFile: File,
    gson: Gson,
    private val backgroundExecutor: Executor,
    private val mainExecutor: Executor,
) {
    /**
     * Set only after the file has been read and events assigned; every public method and save run
     * their work through it.
     */
    private val cachedEventsLoaded = ProviderSingleWrapper<Boolean>()
    private val gson: Gson
    internal var events: List<IdentifiedReadingListEdit> = emptyList()

    init {
        // Date gets its own serializer and deserializer here so stored edits use the sync date
        // format in both directions.
        this.gson = gson.newBuilder().also {
            it.registerTypeAdapter(Date::class.java, ReadingListSyncDateSerializer())
            it.registerTypeAdapter(Date::class.java, ReadingListSyncDateDeserializerFactory.create())
        }.create()

        read().subscribeBy(
            onSuccess = {
                events = it
                cachedEventsLoaded.set(true)
            },
        )
    }

    /**
     * Add new events to the storage and get all the events that are currently stored.
     *
     * @param edits List of new edits to append to the already stored edits.
     */
    fun allEdits(edits: List<IdentifiedReadingListEdit>?): Single<List<IdentifiedReadingListEdit>> {
        return SingleSubject.create<List<IdentifiedReadingListEdit>>().also { subject ->
            cachedEventsLoaded.get {
                val allEdits = if (edits != null) {
                    // Keep only the latest edit for each content
                    val seenGuids = HashSet<Guid>()
                    // Reversing before the filter keeps the last-added edit per content, e.g.
                    // events [A1, B1] plus [A2] gives [A2, B1, A1], then [A2, B1]. The stored list
                    // ends up in reversed order.
                    val allEdits = (events + edits).reversed()
                        .filter { seenGuids.add(it.edit.contentGuid) }

                    events = allEdits
                    save(allEdits)

                    allEdits
                } else {
                    // Null edits return what is stored, without saving.
                    events
                }
                subject.onSuccess(allEdits)
            }
        }
    }

    /**
     * Remove a list of edits from the storage.
     *
     * @param edits List of edits to remove from the storage.
     */
    fun removeEdits(edits: List<IdentifiedReadingListEdit>) {
        cachedEventsLoaded.get {
            val newEdits = ArrayList<IdentifiedReadingListEdit>()
            for (event in this@ReadingListEventStore.events) {
                // Data class equality compares both edit and identifier, so an equal edit with
                // another identifier stays.
                if (!edits.contains(event)) {
                    newEdits.add(event)
                }
            }

            save(newEdits)
            this@ReadingListEventStore.events = newEdits
        }
    }

    /**
     * Remove all edits from the storage.
     */
    fun clear() {
        cachedEventsLoaded.get {
            val emptyList = emptyList<IdentifiedReadingListEdit>()
            save(emptyList)
            events = emptyList
        }
    }

    private fun read(): Single<List<IdentifiedReadingListEdit>> {
        return SingleSubject.create<List<IdentifiedReadingListEdit>>().also { subject ->
            backgroundExecutor.execute {
                val json = Helpers.loadStringFromDisk(eventsFile)
                var events: IdentifiedReadingListEdits?

                events = try {
                    gson.fromJson(json, IdentifiedReadingListEdits::class.java)
                } catch (e: Exception) {
                    null
                }

                mainExecutor.execute {
                    subject.onSuccess(events?.edits ?: emptyList())
                }
            }
        }
    }

    /**
     * Only persists; callers must update events themselves. The write runs on backgroundExecutor.
     */
    internal fun save(edits: List<IdentifiedReadingListEdit>) {
        cachedEventsLoaded.get {
            backgroundExecutor.execute {
                val json = gson.toJson(IdentifiedReadingListEdits(edits))
                Helpers.saveStringToDisk(eventsFile, json)
            }
        }
    }
}
