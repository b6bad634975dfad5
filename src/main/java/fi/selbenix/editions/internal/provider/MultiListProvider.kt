/*
 * update starts one SingleListProvider per URL, waits for all of them with Single.zip, and then
 * decides whether the merged issues file must be rebuilt. The rebuild is skipped only when no list
 * reported a change and the stored etag is non-empty and equal to the combined per-feed etag.
 * Otherwise consolidateEditionsFeed runs on backgroundExecutor: it streams each feed's file
 * through FeedConsolidator into a temporary file and renames that file over the target. The stored
 * etag is then set to the combined value on success, or cleared on failure. Results are delivered
 * through SingleSubject instances.
 */
package fi.selbenix.editions.internal.provider

import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.rx.error
import fi.selbenix.common.rx.success
import fi.selbenix.editions.internal.model.IssuesEtagStore
import fi.selbenix.editions.internal.model.IssuesHashStore
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.subjects.SingleSubject
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executor

/**
 * A provider that composites multiple remote lists together into a local `issues.json`.
 */
internal class MultiListProvider(
    private val urlList: List<String>,
    private val downloadQueue: IUrlDownloadQueue,
    val issuesEtagStore: IssuesEtagStore,
    private val issuesHashStore: IssuesHashStore,
    private val backgroundExecutor: Executor,
    private val issuesJsonFileFactory: Function0<File?>,
    private val issuesOrgJsonFileFactory: Function1<String, File?>,
) : EditionsProvider {
    override fun update(): Single<Boolean> {
        val singleSubject = SingleSubject.create<Boolean>()

        val singleListProviders = urlList.map { url ->
            SingleListProvider(
                url,
                downloadQueue,
                issuesEtagStore,
                issuesHashStore,
                backgroundExecutor,
                issuesOrgJsonFileFactory,
            )
        }

        Single.zip(singleListProviders.map { it.update() }) { booleanArray ->
            val individualListUpdates = booleanArray.filterIsInstance<Boolean>()

            // Feeds with no stored etag are left out. For example, stored etags "a" and "b" give
            // the combined value "a_b".
            val individualListEtags =
                urlList.map { urlToId(it) }.mapNotNull { issuesEtagStore.etagForFeedId(it) }
            val combinedEtag = individualListEtags.joinToString("_")

            // No need to do the actual merging of JSON files, if no changes.
            val existingEtag = issuesEtagStore.etag
            // A true result from any list, a changed combined etag, or a missing stored etag all
            // force a rebuild.
            if (!individualListUpdates.contains(true) && issuesEtagStore.etag == combinedEtag && !existingEtag.isNullOrEmpty()) {
                singleSubject.onSuccess(false)
            } else {
                consolidateEditionsFeed().success {
                    issuesEtagStore.etag = combinedEtag
                    singleSubject.onSuccess(true)
                }.error {
                    // Clearing the etag makes the next update's comparison fail, so the merge is
                    // retried even if no list changes.
                    issuesEtagStore.etag = null
                    singleSubject.onError(it)
                }
            }
        }.error {
            // An error from any single list fails the whole update, and no merge is attempted.
            singleSubject.onError(it)
        }

        return singleSubject
    }

    /**
     * Takes multiple `issues.org.json` files and merges them together. Writes the result to
     * `issuesJsonFile`.
     */
    private fun consolidateEditionsFeed(): Single<Unit> {
        val singleSubject = SingleSubject.create<Unit>()
        backgroundExecutor.execute {
            try {
                val issuesJsonFile = issuesJsonFileFactory()

                // The factory may return null, and that case fails the update with an error.
                if (issuesJsonFile === null) {
                    singleSubject.onError(Exception("could not get issues.json file"))
                    return@execute
                }

                // The temporary file is created next to the target, so the target is only replaced
                // by a fully written file through the rename below.
                val temporaryConsolidationFile = File.createTempFile(
                    "temp-issues", null, issuesJsonFile.parentFile
                )

                val consolidator = FeedConsolidator(FileOutputStream(temporaryConsolidationFile))
                consolidator.open()

                // Feeds are appended in urlList order. A feed whose file factory returns null is
                // silently left out of the merged array.
                urlList.map { urlToId(it) }.forEach { feedId: String ->
                    issuesOrgJsonFileFactory(feedId)?.let { consolidator.append(it) }
                }

                consolidator.close()

                if (temporaryConsolidationFile.renameTo(issuesJsonFile)) {
                    singleSubject.onSuccess(Unit)
                } else {
                    singleSubject.onError(Exception("Unable to save merged issues to json file"))
                }
            } catch (throwable: Exception) {
                singleSubject.onError(throwable)
            }
        }
        return singleSubject
    }
}
