/*
 * Removes leftover on-disk data from older storage formats. Each function except
 * deleteRealmDatabase runs inside a MigrationPreferences flag's migrate block and calls the
 * block's callback once its work is finished. All deletions go through delete, which removes files
 * or whole directories and logs, rather than throws, on a failed deletion or a SecurityException.
 * The edition cleanups also mark every loaded EditionData id as not loaded in IssueStatusService,
 * so its status no longer points at removed files.
 */
package fi.hs.android.migration

import android.content.Context
import com.fenravo.android.extensions.plus
import fi.hs.android.common.api.issue.IssueStatusService
import fi.hs.android.common.api.model.EditionData
import java.io.File
import mu.KotlinLogging

private val logger = KotlinLogging.logger { }

internal fun delete(file: File) {
    try {
        if (file.exists()) {
            logger.debug { "$file exists" }
            // deleteRecursively can remove part of a directory before failing, and it returns
            // false in that case; the result is only logged, and the caller carries on.
            val result = file.deleteRecursively()
            if (result) {
                logger.debug { "successfully deleted $file" }
            } else if (!result) {
                logger.debug { "failed to delete $file" }
            }
        } else {
            logger.debug { "$file does not exist" }
        }
    } catch (e: SecurityException) {
        logger.error(e) { "Error deleting file $file" }
    }
}

internal fun deleteRealmDatabase(context: Context) {
    delete(context.filesDir + "database.realm")
}

internal fun deleteMalEditions(
    context: Context,
    statusService: IssueStatusService,
) {
    MigrationPreferences(context).malEditionsDeleted.migrate {
        delete(context.cacheDir + "http-cache-editions")
        delete(context.filesDir + "edition")
        statusService.allLoaded().asSequence().mapNotNull { it as? EditionData }.map { it.id }.forEach {
            statusService.setNotLoaded(it)
        }

        logger.info { "old MAL editions deleted" }
        it()
    }
}

internal fun deleteBoaV1Editions(
    context: Context,
    statusService: IssueStatusService,
) {
    MigrationPreferences(context).boaV1EditionsDeleted.migrate {
        delete(context.filesDir + "http-cache-editions")
        delete(context.filesDir + "editions")
        statusService.allLoaded().asSequence().mapNotNull { it as? EditionData }.map { it.id }.forEach {
            statusService.setNotLoaded(it)
        }

        logger.info { "old Boa v1 editions deleted" }
        it()
    }
}

internal fun deleteAllIssuesForRichieEditionsSdk(context: Context) {
    MigrationPreferences(context).deleteAllIssuesForRichieEditionsSdkDone.migrate {
        val filesDir = context.filesDir
        // parentFile can be null, in which case the shared_prefs file is skipped and the remaining
        // deletions still run.
        filesDir.parentFile?.let { parent ->
            delete(parent + "shared_prefs" + "LoadedLaneContentStorage.xml")
        }
        delete(filesDir + "editions")
        delete(filesDir + "MaggioIssues")
        it()
    }
}
