/*
 * Tracks per-issue download state in four places: an in-memory progress map, an in-memory readable
 * set, a loaded map persisted as JSON, and a single opening id. Each setter moves an issue into
 * one state by adding it to one store and removing it from the others. Status is then resolved by
 * a fixed precedence, either as a snapshot or as a joined observable that updates when any store
 * changes. Loaded issues carry a last-accessed time used for ordering.
 */
package fi.hs.android.issues

import com.google.gson.reflect.TypeToken
import com.fenravo.android.readWriteProperty
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.db.observable
import fi.hs.android.common.api.issue.IssueStatus
import fi.hs.android.common.api.issue.IssueStatusService
import fi.hs.android.common.api.model.Issue
import fi.hs.android.common.api.model.IssueCreator
import fi.hs.android.database.MoshiObservableStorage
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.mutableObservable
import java.lang.reflect.Type
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

internal class IssueStatusServiceImpl(
    storage: LoadedStorage,
    private val issueCreator: IssueCreator
) : IssueStatusService {

    /**
     * Keyed by issue id, and each entry keeps the Issue so that lane listings can include
     * downloads still in progress.
     */
    private val progressObservable = mutableObservable(mapOf<String, ProgressData>())
    /**
     * Readable issue ids, held only in memory.
     */
    private val readableObservable = mutableObservable(setOf<String>())
    /**
     * Persisted loaded map, with an empty map supplied as the fallback value.
     */
    private val loadedObservable = storage.get()
        .observable { emptyMap() }
    private val loadedIdsObservable = loadedObservable
        .map { it.keys }
    // Reads the current loaded map from storage and writes changes back to it
    private val loadedDelegate = readWriteProperty(loadedObservable::value, storage::set)
    private val openingIdObservable = mutableObservable<String?>(null)

    private var progress: Map<String, ProgressData> by progressObservable
    private var readable: Set<String> by readableObservable
    /**
     * Every += or -= builds a new map and rewrites it whole through storage.set, and reads come
     * from the stored observable's current value.
     */
    private var loaded: Map<String, LoadedData> by loadedDelegate
    private val loadedIds: Set<String> by loadedIdsObservable
    private var openingId: String? by openingIdObservable

    /**
     * Gives a one-off snapshot; the precedence lives in the private overload below.
     */
    override fun status(issueId: String) = status(
        opening = openingId == issueId,
        loaded = loadedIds.contains(issueId),
        progress = progress[issueId]?.progress,
        readable = readable.contains(issueId)
    )

    /**
     * Precedence, first match wins: opening, loaded, readable, no progress entry (NotLoaded), then
     * Loading with the progress value.
     */
    private fun status(
        opening: Boolean,
        loaded: Boolean,
        progress: Float?,
        readable: Boolean
    ): IssueStatus = when {
        opening -> IssueStatus.Opening
        loaded -> IssueStatus.Loaded.Completed
        readable -> IssueStatus.Loaded.Readable
        progress == null -> IssueStatus.NotLoaded
        else -> IssueStatus.Loading(progress)
    }

    /**
     * The join recomputes the status whenever any of the four inputs changes, using the same
     * precedence as the snapshot.
     */
    override fun statusObservable(issueId: String) = openingIdObservable
        .map { it == issueId }
        .join(
            loadedIdsObservable.map { it.contains(issueId) },
            progressObservable.map { progressMap ->
                progressMap[issueId]?.progress
            },
            readableObservable.map { it.contains(issueId) },
            ::status
        )

    /**
     * Groups loaded issues, recreated from their raw form, and in-progress issues by product. For
     * example, two loaded issues and one downloading issue of product A give A mapped to all
     * three.
     */
    override fun loadedByLaneObservable() = loadedObservable
        .flatMap {
            issueCreator.create(
                it.values.map(LoadedData::issue)
            )
        }
        .map {
            it.orEmpty().map { issue ->
                issue.product to issue
            }
        }
        .join(
            progressObservable.map { progressData ->
                progressData.values.map { (issue) ->
                    issue.product to issue
                }
            },
            List<Pair<String, Issue>>::plus
        )
        .map { pairs ->
            pairs
                .groupBy(
                    keySelector = { pair -> pair.first },
                    valueTransform = { pair -> pair.second }
                )
        }

    /**
     * Takes the creator observable's current value and falls back to an empty set when it is null.
     */
    override fun allLoaded(): Set<Issue> = issueCreator.create(
        loaded.values.map { (raw) -> raw }
    )
        .value
        .orEmpty()
        .toSet()

    /**
     * Most recently accessed first; setOpening and setLoaded refresh the accessed time.
     */
    override fun allLoadedOrderedByAccessedDescending(): List<Issue> = issueCreator
        .create(
            loaded
                .values
                .sortedByDescending { it.accessed }
                .map { (raw) -> raw }
        )
        .value
        .orEmpty()

    /**
     * Clears progress, readable and loaded, but leaves openingId as it is.
     */
    override fun setNotLoaded(issueId: String) {
        logger.trace { "setNotLoaded($issueId)" }
        progress -= issueId
        readable -= issueId
        loaded -= issueId
    }

    override fun setLoaded(issue: Issue) {
        logger.trace { "setLoaded(${issue.id})" }
        // Stores the raw form with the current time as its accessed timestamp.
        loaded += (issue.id to LoadedData(issue.toRaw(), now()))
        progress -= issue.id
        readable -= issue.id
    }

    override fun setProgress(issue: Issue, progress: Float) {
        logger.trace { "setProgress(${issue.id}, $progress)" }
        // Clamps out-of-range values, so 1.3 is stored as 1.0 and -0.1 as 0.0.
        this.progress += (issue.id to ProgressData(issue, progress.coerceIn(0f..1f)))
        loaded -= issue.id
    }

    override fun setReadable(issue: Issue) {
        // The RuntimeException is passed only so the trace log carries the caller's stack.
        logger.trace(RuntimeException()) { "setReadable(${issue.id})" }
        readable += (issue.id)
        progress -= issue.id
        loaded -= issue.id
    }

    /**
     * Only one issue can be opening at a time. Its accessed time is bumped only if it is already
     * loaded.
     */
    override fun setOpening(issueId: String) {
        logger.trace { "setOpening($issueId)" }
        openingId = issueId
        loaded[issueId]?.let { loadedData ->
            loaded += (issueId to loadedData.copy(accessed = now()))
        }
    }

    override fun clearOpening(issue: Issue) {
        logger.trace { "clearOpening(${issue.id})" }
        // Clears only when this issue is the one opening, so a late clear for an earlier issue
        // cannot cancel a newer opening.
        if (openingId == issue.id) {
            clearOpening()
        }
    }

    private fun clearOpening() {
        logger.trace { "clearOpening()" }
        openingId = null
    }

    override fun removeAllLoading() {
        logger.trace { "removeAllLoading()" }
        // Readable and loaded entries are kept.
        progress = emptyMap()
    }

    override fun removeAllLoadingAndLoaded() {
        logger.trace { "removeAllLoadingAndLoaded()" }
        // The readable set is not cleared here.
        openingId = null
        progress = emptyMap()
        loaded = emptyMap()
    }

    private fun now(): Long = System.currentTimeMillis()

    /**
     * Stores the loaded map as JSON under the "LOADED" key.
     */
    class LoadedStorage(private val storage: MoshiObservableStorage) {

        internal fun set(set: Map<String, LoadedData>) {
            val moshi: Moshi = storage.moshi
            // The Gson TypeToken only supplies the generic Map type for the Moshi adapter.
            val type: Type = object : TypeToken<Map<String, LoadedData>>() {}.type
            val adapter: JsonAdapter<Map<String, LoadedData>> = moshi.adapter(type)
            val json = adapter.toJson(set)
            storage.set<Map<String, LoadedData>>("LOADED", json, Long.MAX_VALUE) {}
        }

        internal fun get(): Observable<DbResult<Map<String, LoadedData>>> {
            val type: Type = object : TypeToken<Map<String, LoadedData>>() {}.type
            return storage.getObservable("LOADED", type) {}
        }
    }
}
