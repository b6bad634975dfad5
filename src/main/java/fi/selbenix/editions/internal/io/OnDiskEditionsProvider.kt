/*
 * Tracks which editions are stored on disk, keyed by UUID, and publishes them as a StateFlow list
 * and a partial-update observable. A refresh scans the issues cache directory on the background
 * dispatcher and deletes and reports subdirectories whose names are not UUIDs. For each remaining
 * subdirectory it reads a marker file for readiness and uses the directory's last-modified time as
 * the download date. It then replaces the whole map on the main dispatcher. Single-entry updates
 * must come from the main thread, and both paths end by publishing a fresh list.
 */
package fi.selbenix.editions.internal.io

import android.content.Context
import fi.selbenix.common.Assertions
import fi.selbenix.common.Helpers
import fi.selbenix.common.Scopes
import fi.selbenix.common.StorageOption
import fi.selbenix.common.coroutines.withOuterScopeContext
import fi.selbenix.common.utils.RichieErrorReporting
import fi.selbenix.editions.internal.util.DataStorage
import fi.selbenix.rxjava.Observable
import fi.selbenix.rxjava.subjects.PublishSubject
import java.io.File
import java.util.Date
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OnDiskEditionsProvider(
    private val context: Context,
    mainExecutor: Executor,
    backgroundExecutor: Executor,
    private val storageLocationProvider: () -> StorageOption,
) {
    /**
     * Fields are var because updateOnDiskStateForIssue mutates stored instances in place;
     * onDiskEditions copies the map but hands out these same instances.
     */
    data class OnDiskData(
        val editionId: UUID,
        var isReadyToBePreparedForPresentation: Boolean,
        var downloadDate: Date?,
    )

    suspend fun refresh() = withContext(backgroundExecutorDispatcher) {
        refreshIssues()
    }

    /**
     * Callback variant: completion runs on Scopes.main only after the scan and swap have finished.
     */
    fun refresh(completion: () -> Unit) {
        Scopes.main.launch {
            refreshIssues()
            completion()
        }
    }

    fun updateOnDiskStateForIssue(
        issueId: UUID,
        isOnDisk: Boolean,
        isReadyToBePreparedForPresentation: Boolean,
        downloadDate: Date?
    ) {
        Assertions.assertMainThread()

        if (isOnDisk) {
            val issue = mutableOnDiskEditions[issueId] ?: OnDiskData(issueId, isReadyToBePreparedForPresentation, downloadDate).also {
                mutableOnDiskEditions[issueId] = it
            }
            // The date is taken when none is stored yet, or cleared when null is passed; an
            // existing date is otherwise kept, e.g. stored D1 with new D2 stays D1, while stored
            // D1 with null becomes null.
            if ((issue.downloadDate == null && downloadDate != null) || downloadDate == null) {
                issue.downloadDate = downloadDate
            }
            issue.isReadyToBePreparedForPresentation = isReadyToBePreparedForPresentation
        } else {
            mutableOnDiskEditions.remove(issueId)
        }
        // Subscribers to the partial subject are notified before the StateFlow gets the new list.
        partialUpdateSubject.onNext(Unit)
        publishOnDiskEditions()
    }

    val onDiskEditions: Map<UUID, OnDiskData>
        get() = mutableOnDiskEditions.toMap()

    val partialUpdateObservable: Observable<Unit>
        get() = partialUpdateSubject

    private val backgroundExecutorDispatcher = backgroundExecutor.asCoroutineDispatcher()
    private val mainExecutorDispatcher = mainExecutor.asCoroutineDispatcher()
    private val onDiskEditionsMutableStateFlow: MutableStateFlow<List<OnDiskData>> = MutableStateFlow(emptyList())
    val onDiskEditionFlow: StateFlow<List<OnDiskData>> = onDiskEditionsMutableStateFlow.asStateFlow()

    /**
     * Replaced wholesale by refreshIssues, so any entry set through updateOnDiskStateForIssue is
     * overwritten by what the scan found on disk.
     */
    private var mutableOnDiskEditions = mutableMapOf<UUID, OnDiskData>()
    private val partialUpdateSubject: PublishSubject<Unit> = PublishSubject.create()

    private suspend fun refreshIssues() = withOuterScopeContext(backgroundExecutorDispatcher) {
        val issuesDir = DataStorage.issuesCacheDir(context, storageLocationProvider())

        // Directories whose names are not valid UUIDs are deleted and reported
        val onDiskIssueIds = onDiskIssueGuids(issuesDir).mapNotNull {
            try {
                UUID.fromString(it) to it
            } catch (exception: Exception) {
                val job = File(issuesDir, it)
                val jobList = job.listFiles()
                val numItems = jobList?.size ?: 0
                val wasSuccessful = Helpers.deleteDirectory(job)
                RichieErrorReporting.sendErrorReport(
                    "Invalid UUID in issues directory",
                    "Context",
                    mapOf(
                        "Issues dir" to (issuesDir?.absolutePath ?: "null"),
                        "Issue id" to it,
                        "Number of files/dirs in folder" to numItems.toString(),
                        "Issue dir" to job.absolutePath,
                        "Folder deleted successfully" to wasSuccessful.toString(),
                    )
                )
                null
            }
        }
        val issuesReadyToBePrepared = readyToBePreparedForPresentationGuids(issuesDir)
        // The original directory name is kept beside the UUID because UUID.toString is lowercase
        // while the directory name may differ in case, and file lookups must use the real name.
        val onDiskEditions = onDiskIssueIds.map { (uuid, id) ->
            val readyToBePrepared = issuesReadyToBePrepared.contains(id)
            // File.lastModified returns 0 when the directory is gone, giving an epoch Date.
            val newIssueDownloadDate = File(issuesDir, id).lastModified()
            uuid to OnDiskData(uuid, readyToBePrepared, Date(newIssueDownloadDate))
        }.toMap().toMutableMap()

        // The swap runs on the main dispatcher, matching the main-thread assertion used for
        // single-entry updates.
        withOuterScopeContext(mainExecutorDispatcher) {
            mutableOnDiskEditions = onDiskEditions
            publishOnDiskEditions()
        }
    }

    internal fun publishOnDiskEditions() {
        onDiskEditionsMutableStateFlow.value = mutableOnDiskEditions.values.toList()
    }

    private fun onDiskIssueGuids(issuesDir: File?): List<String> {
        // A null or missing directory yields an empty list, so a refresh then empties the map.
        if (issuesDir?.exists() != true) return listOf()

        return issuesDir.listFiles()?.filter { it.isDirectory }?.map { it.name }.orEmpty()
    }

    private fun readyToBePreparedForPresentationGuids(issuesDir: File?): List<String> {
        if (issuesDir?.exists() != true) return listOf()

        // Readiness is signalled by a file named readyToBePreparedForPresentation inside the issue
        // directory.
        return issuesDir.listFiles()
            ?.filter { it.isDirectory && File(it, "readyToBePreparedForPresentation").exists() }
            ?.map { it.name }.orEmpty()
    }
}
