/*
 * Keeps the in-memory list of issues fetched by the loader and answers queries over it, updating
 * the on-disk state of every issue it returns. updateIssues replaces the list and rebuilds two
 * indexes, one by UUID and one by product tag. It then refreshes the on-disk provider before it
 * reports the result and tells listeners that the catalog changed. Partial updates from the
 * on-disk provider reach listeners as issue-information changes. Until the first successful load,
 * every query returns an empty result or null.
 */
package fi.selbenix.editions.internal.catalog

import fi.selbenix.common.Assertions
import fi.selbenix.common.rx.disposeIn
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.editions.internal.io.AllIssuesLoader
import fi.selbenix.editions.internal.io.OnDiskEditionsProvider
import fi.selbenix.rxjava.disposables.CompositeDisposable

import java.util.UUID

internal class IssueCatalog(
    private val allIssuesLoader: AllIssuesLoader,
    val onDiskEditionsProvider: OnDiskEditionsProvider
) : MaggioIssueByIdProvider {
    /**
     * Callbacks go to a snapshot of the registered listeners, so a listener may add or remove
     * listeners while it is being notified.
     */
    internal interface Listener {
        /**
         * The list of issues has been updated.
         */
        fun onCatalogUpdated()

        /**
         * Information about one or more issues has been updated.
         */
        fun onIssuesInformationUpdated()
    }

    /**
     * Null until the first successful load. Queries that scan all issues read this list, while
     * issues and issuesByProduct are indexes rebuilt from it.
     */
    private var loadedIssues: List<MaggioIssue>? = null
    private var issues: MutableMap<UUID, MaggioIssue> = mutableMapOf()
    /**
     * Maps each product tag to the UUIDs of its issues, in load order.
     */
    private var issuesByProduct: MutableMap<String, Array<UUID>> = mutableMapOf()
    private val listeners: MutableSet<Listener> = mutableSetOf()
    private val disposeBag = CompositeDisposable()

    fun updateIssues() {
        updateIssues(null)
    }

    /**
     * On error the previous list and indexes are kept, but the disk refresh, the completion with
     * false and the listener notification still run.
     */
    fun updateIssues(completion: ((success: Boolean) -> Unit)?) {
        Assertions.assertMainThread()

        allIssuesLoader.loadIssues { loadedIssues, error ->
            if (error == null) {
                this.loadedIssues = loadedIssues

                this.issues.clear()
                this.issuesByProduct.clear()
                this.loadedIssues?.forEach {
                    issues[it.uuid] = it
                }
                // Example: tags a, b, a across three issues give a mapped to two UUIDs and b
                // mapped to one.
                for (productTag in allProductTags()) {
                    issuesByProduct[productTag] = loadedIssues?.filter {
                        it.productTag == productTag
                    }?.map { it.uuid }?.toTypedArray() ?: emptyArray()
                }
            }

            // Completion and notification wait for the disk refresh, so callers that query the
            // catalog from them see the refreshed on-disk flags.
            onDiskEditionsProvider.refresh {
                completion?.invoke(error == null)
                notifyListenersCatalogUpdated()
            }
        }
    }

    fun allIssueUuids(): Array<UUID> {
        return allIssues().map {
            it.uuid
        }.toTypedArray()
    }

    fun filteredIssues(predicate: (MaggioIssue) -> Boolean): Array<MaggioIssue> {
        return loadedIssues?.filter {
            predicate(it)
        }?.map {
            decorateIssueWithOnDiskData(it)
        }?.toTypedArray() ?: emptyArray()
    }

    /**
     * Returns the loaded issue objects themselves, not copies, after updating their on-disk
     * fields.
     */
    fun allIssues(): List<MaggioIssue> {
        return loadedIssues?.map {
            decorateIssueWithOnDiskData(it)
        } ?: emptyList()
    }

    /**
     * Example: for two issues of a tag published on different dates, the later one is returned.
     * Ties keep load order because sortedByDescending is stable.
     */
    fun latestIssueForProductTag(productTag: String): MaggioIssue? {
        return this.loadedIssues?.filter {
            it.productTag == productTag
        }?.sortedByDescending {
            it.publishDate
        }?.firstOrNull()?.let {
            decorateIssueWithOnDiskData(it)
        }
    }

    /**
     * Gives distinct tags in first-seen order, because toSet keeps insertion order.
     */
    fun allProductTags(): List<String> {
        return loadedIssues?.map {
            it.productTag
        }?.toSet()?.toList() ?: emptyList()
    }

    override fun issue(issueId: UUID): MaggioIssue? {
        // Reads the UUID index, so it only knows issues from the last successful load.
        val localIssue = issues[issueId] ?: return null
        return decorateIssueWithOnDiskData(localIssue)
    }

    /**
     * Changes the given issue in place. With no on-disk edition, the three disk fields are reset;
     * otherwise they are copied from the edition.
     */
    private fun decorateIssueWithOnDiskData(issue: MaggioIssue): MaggioIssue {
        val editionOnDisk = onDiskEditionsProvider.onDiskEditions[issue.uuid]
        if (editionOnDisk == null) {
            issue.isOnDisk = false
            issue.isReadyToBePreparedForPresentation = false
            issue.downloadDate = null
            return issue
        }
        issue.isOnDisk = true
        issue.isReadyToBePreparedForPresentation = editionOnDisk.isReadyToBePreparedForPresentation
        issue.downloadDate = editionOnDisk.downloadDate

        return issue
    }

    fun issuesForProduct(productTag: String): Array<UUID> {
        return issuesByProduct[productTag] ?: emptyArray()
    }

    /**
     * Passes every partial on-disk update on to listeners. The subscription is held in disposeBag.
     */
    init {
        onDiskEditionsProvider.partialUpdateObservable.subscribeBy {
            notifyListenersIssuesInformationUpdated()
        }.disposeIn(disposeBag)
    }

    internal fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    internal fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    internal fun notifyListenersCatalogUpdated() {
        for (listener in listeners.toSet()) {
            listener.onCatalogUpdated()
        }
    }

    private fun notifyListenersIssuesInformationUpdated() {
        for (listener in listeners.toSet()) {
            listener.onIssuesInformationUpdated()
        }
    }
}
