/*
 * Frees storage held by downloaded issues. cleanOldPapers hands a callback to the
 * FacsimileManager, which receives a possibly null editions holder. The callback does three things
 * in turn. It drops downloaded editions that the IssueStatusService reports as NotLoaded, then
 * scans the editions base folder for orphaned folders, then deletes every loaded issue beyond a
 * configured count of most recently accessed ones. The folder scan and EditionData deletions run
 * on a single-thread executor, so they execute one at a time in the order they were submitted.
 */
package fi.hs.android.lanecontentservice

import android.content.Context
import fi.hs.android.common.api.issue.IssueStatus
import fi.hs.android.common.api.issue.IssueStatusService
import fi.hs.android.common.api.model.EditionData
import fi.hs.android.common.api.model.Facsimile
import fi.hs.android.common.laneContentService.LaneContentService
import fi.hs.android.common.utils.editionDir
import fi.hs.android.common.utils.getEditionsBaseDir
import fi.hs.android.lanecontentservice.facsimile.FacsimileManager
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import mu.KotlinLogging
import org.apache.commons.io.FileUtils

private val logger = KotlinLogging.logger {}

/**
 * Exceptions from the task are logged here instead of being kept in the discarded Future, so a
 * failed cleanup step only leaves a warning.
 */
private fun ExecutorService.submitWithExceptionHandling(task: () -> Unit) {
    submit {
        try {
            task()
        } catch (e: Exception) {
            logger.warn(e) { "Cannot cleanup" }
        }
    }
}

class MaggioUtils(
    val issueStatusService: IssueStatusService,
    val laneContentService: LaneContentService,
    val facsimileManager: FacsimileManager
) {
    fun cleanOldPapers(context: Context) {
        //cleanup deleted editions from laneContentService
        facsimileManager.post { editions ->
            val executorService = Executors.newSingleThreadExecutor()
            try {
                // A null holder or provider skips this step, and later skips the Facsimile branch
                // too, but EditionData cleanup still runs.
                editions?.downloadedEditionsProvider?.downloadedEditions()?.forEach { edition ->
                    if (issueStatusService.status(edition.id.toString()) == IssueStatus.NotLoaded) {
                        laneContentService.cancel(context, edition.id.toString())
                        editions.downloadedEditionsManager.deleteEdition(edition.id) {
                            logger.info { "Removed Issue ${edition}.id since it is not in laneContentService" }
                        }
                    }
                }
                //cleanup orphaned files also from editions folder
                executorService.submitWithExceptionHandling {
                    context.getEditionsBaseDir().let { baseDir ->
                        if (baseDir.exists()) baseDir else {
                            // If the folder is missing and cannot be created, the chain yields
                            // null and the scan does nothing.
                            if (baseDir.mkdirs()) baseDir else null
                        }
                    }?.listFiles()?.asSequence()?.forEach { directory ->
                        if (issueStatusService.status(directory.name) == IssueStatus.NotLoaded) {
                            // Folder names are treated as issue ids, and any folder whose id is
                            // NotLoaded counts as orphaned.
                            laneContentService.cancel(context, directory.name)
                            FileUtils.deleteQuietly(directory)
                        }
                    }
                }
                //remove old ones
                issueStatusService
                    .allLoadedOrderedByAccessedDescending()
                    .drop(context.resources.getInteger(R.integer.magazine_autoclean_count))
                    .forEach { issue ->
                        when (issue) {
                            is Facsimile -> editions?.downloadedEditionsManager?.let { downloadedEditionsManager ->
                                downloadedEditionsManager.deleteEdition(UUID.fromString(issue.id)) {
                                    // Reached only for issues after the first
                                    // magazine_autoclean_count entries of the access-ordered list:
                                    // with a count of 3 and five loaded issues, the two least
                                    // recently accessed are removed.
                                    logger.info { "Removed Issue ${issue.id}" }
                                    // The status is set to NotLoaded only from the deletion
                                    // callback.
                                    issueStatusService.setNotLoaded(issue.id)
                                }
                            }

                            is EditionData -> {
                                // This task is queued after the orphan scan, so on the single
                                // thread it starts only once that scan has finished.
                                executorService.submitWithExceptionHandling {
                                    issueStatusService.setNotLoaded(issue.id)
                                    FileUtils.deleteQuietly(context.editionDir(issue.editionId))
                                    logger.info { "Removed Edition ${issue.id}" }
                                }
                            }
                        }
                    }
            } catch (e: Exception) {
                // This catches failures of the synchronous steps only, since executor tasks report
                // their own failures through the helper.
                logger.warn(e) { "Cannot cleanup" }
            }
        }
    }
}
