/*
 * Deletes downloaded editions through IssueDownloader, cleaning each edition's download directory
 * with the ad manager from AdManagerHolder. A single deletion launches on Scopes.main, and its
 * completion is posted through mainThreadExecutor once the directory cleanup calls back. Bulk
 * deletion runs on the caller's thread. It passes no cleanup callback and invokes onDeletedEdition
 * after each cleanIssueDownloadDir call returns, then completion at the end.
 */
package fi.selbenix.editions.internal

import android.content.Context
import fi.selbenix.common.Scopes
import fi.selbenix.editions.DownloadedEditionsManager
import fi.selbenix.editions.DownloadedEditionsProvider
import fi.selbenix.editions.internal.ads.AdManagerHolder
import fi.selbenix.editions.internal.service.IssueDownloader
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.UUID
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class DownloadedEditionsManagerImpl (
    private val context: Context,
    private val downloadedEditionsProvider: DownloadedEditionsProvider,
    private val mainThreadExecutor: Executor
) : DownloadedEditionsManager {

    override fun deleteAllDownloadedEditions(
        onDeletedEdition: (UUID) -> Unit,
        completion: () -> Unit
    ) {
        // deleteAllIssues runs before the provider's edition list is read, so the loop sees
        // whatever downloadedEditions() returns after that call.
        IssueDownloader.deleteAllIssues(false)

        for (editionDescriptor in downloadedEditionsProvider.downloadedEditions()) {
            IssueDownloader.cleanIssueDownloadDir(
                context,
                editionDescriptor.id.toString(),
                AdManagerHolder.adManager(), null)

            onDeletedEdition(editionDescriptor.id)
        }

        completion.invoke()
    }

    override fun deleteEdition(editionId: UUID, completion: () -> Unit) {
        Scopes.main.launch {
            deleteEditionInCurrentContext(editionId, completion)
        }
    }

    /**
     * Returns the launched Job without suspending itself, so callers must join it to wait for the
     * deletion.
     */
    suspend fun deleteEdition(editionId: UUID): Job {
        return Scopes.main.launch {
            // suspendCoroutine keeps the launched job active until the cleanup callback resumes
            // it, so the Job completes only after the directory cleanup finishes.
            suspendCoroutine { continuation ->
                deleteEditionInCurrentContext(editionId) {
                    continuation.resume(Unit)
                }
            }
        }
    }

    private fun deleteEditionInCurrentContext(
        editionId: UUID,
        completion: () -> Unit
    ){
        IssueDownloader.deleteIssue(editionId)

        IssueDownloader
            .cleanIssueDownloadDir(
                context,
                editionId.toString(),
                AdManagerHolder.adManager()
            ) {
                // Completion is posted through mainThreadExecutor rather than called on whichever
                // thread delivers the cleanup callback.
                mainThreadExecutor.execute { completion() }
            }
    }

}
