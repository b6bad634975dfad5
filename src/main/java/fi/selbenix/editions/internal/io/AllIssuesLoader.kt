/*
 * Reads the locally stored issues JSON on a background executor, turns each parsed RemoteIssue
 * into a MaggioIssue, and hands the list and any parse error to the callback on the main executor.
 * The file location is resolved once, at construction, from the storage provider. A null location
 * or a missing file gives an empty list with no error.
 */
package fi.selbenix.editions.internal.io

import android.content.Context
import androidx.core.util.AtomicFile
import fi.selbenix.common.Log
import fi.selbenix.common.StorageOption
import fi.selbenix.editions.internal.catalog.MaggioIssue
import fi.selbenix.editions.internal.model.RemoteIssue
import fi.selbenix.editions.internal.util.DataStorage
import java.io.File
import java.util.concurrent.Executor

internal class AllIssuesLoader(
    context: Context,
    private val mainExecutor: Executor,
    private val backgroundExecutor: Executor,
    storageLocationProvider: () -> StorageOption,
    private val issuesParsingErrorHandler: () -> Unit
) {
    private val issuesJsonFile: File? =
        DataStorage.issuesJsonFile(context, storageLocationProvider())

    fun loadIssues(result: (List<MaggioIssue>, Exception?) -> Unit) {
        val issues = mutableListOf<RemoteIssue>()
        // The parser callback appends to this list, which is read on the background thread after
        // parse returns.
        val parser = IssuesParser { issue ->
            issues.add(issue)
        }

        backgroundExecutor.execute {
            var error: Exception? = null

            val loadedIssues = issuesJsonFile?.let { file ->
                if (file.exists()) {
                    val issuesJsonFile = AtomicFile(file)
                    val startTimestamp = System.currentTimeMillis()
                    val parsedIssues = try {
                        parser.parse(issuesJsonFile.openRead())
                        issues.map {
                            MaggioIssue(it, false, false, null)
                        }
                    } catch (e: Exception) {
                        Log.debug("Error parsing issues: $e")
                        // On any parse failure the error handler runs on the background thread,
                        // and the exception is passed to the result with an empty list rather than
                        // a partial one.
                        issuesParsingErrorHandler()
                        error = e
                        listOf()
                    }
                    val endTimestamp = System.currentTimeMillis()
                    val duration = (endTimestamp - startTimestamp) / 1000.0
                    Log.debug { "Parsing duration: $duration seconds" }
                    parsedIssues
                } else listOf()
            } ?: listOf()

            mainExecutor.execute {
                result(loadedIssues, error)
            }
        }
    }
}
