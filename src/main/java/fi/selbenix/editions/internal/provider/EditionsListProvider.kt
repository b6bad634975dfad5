/*
 * Turns each organization into an issue-list URL and hands all of them to a MultiListProvider,
 * which does the actual fetching and storage. The issue JSON file locations are resolved through
 * DataStorage by callbacks that read the current storage option each time they run. update()
 * passes the call on to that provider but keeps the Single that is in flight. While it runs,
 * repeated calls get that same Single back, and the cached value is dropped once it settles.
 */
package fi.selbenix.editions.internal.provider

import android.content.Context
import fi.selbenix.common.Log
import fi.selbenix.common.StorageOption
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.rx.always
import fi.selbenix.editions.internal.model.IssuesEtagStore
import fi.selbenix.editions.internal.model.IssuesHashStore
import fi.selbenix.editions.internal.util.DataStorage
import fi.selbenix.rxjava.Single
import java.util.concurrent.Executor

/**
 * Provides editions from the issue lists of the given organizations.
 *
 * @param editionsIssueListUrlTemplate A template for issue list URLs, containing an `{{org}}`
 * placeholder.
 * @param editionOrgs The organizations to provide editions for.
 */
internal class EditionsListProvider(
    val context: Context,
    private val editionsIssueListUrlTemplate: String,
    private val editionOrgs: List<String>,
    private val downloadQueue: IUrlDownloadQueue,
    private val issuesEtagStore: IssuesEtagStore,
    private val issuesHashStore: IssuesHashStore,
    private val backgroundExecutor: Executor,
    private val storageLocationProvider: () -> StorageOption
) : EditionsProvider {
    private val provider: EditionsProvider = run {
        // An empty list is only logged; the provider is still built with no URLs.
        if (editionOrgs.isEmpty()) {
            Log.error("'editions_orgs' can't be empty")
        }
        MultiListProvider(
            editionOrgs.map {
                editionsIssueListUrlTemplate.replace("{{org}}", it)
            },
            downloadQueue,
            issuesEtagStore,
            issuesHashStore,
            backgroundExecutor,
            {
                // storageLocationProvider is called on every use, so a changed storage option is
                // picked up without rebuilding the provider.
                DataStorage.issuesJsonFile(context, storageLocationProvider())
            },
            {
                DataStorage.issuesJsonFile(context, it, storageLocationProvider())
            }
        )
    }

    private var single: Single<Boolean>? = null

    override fun update(): Single<Boolean> {
        // Copied into a local val so the null check smart-casts and cannot be undone by a write in
        // between.
        val cachedSingle = single
        if (cachedSingle != null) {
            return cachedSingle
        }

        val newSingle = provider.update()
        // The callback registered through always clears the cache, so the call after this Single
        // settles starts a new update.
        newSingle.always { _, _ ->
            single = null
        }
        single = newSingle
        return newSingle
    }
}
