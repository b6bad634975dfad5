/*
 * Wraps one SQLite catalog file for an organization. It reads key/value metadata from a meta table
 * and applies line-based SQL diffs inside one transaction. Each public method opens the database,
 * works, and closes it again, and the db field holds the connection in between. The private
 * helpers assume open has already run. A diff whose header names a previous_issues_hash is applied
 * only when that hash matches the stored issues_hash. Failures are logged or reported through
 * RichieErrorReporting and turned into false or null instead of being thrown.
 */
package fi.selbenix.editions.internal.provider

import android.database.Cursor
import android.text.TextUtils
import fi.selbenix.common.Log
import fi.selbenix.common.utils.RichieErrorReporting
import fi.selbenix.richiesqlite3.database.sqlite.SQLiteDatabase
import java.io.File
import org.json.JSONObject

/**
 * A wrapper class that allows looping in generation numbers into applying SQLite diffs.
 */
internal class OrganizationCatalogDatabase(val organization: String, val file: File) {
    /**
     * issuesHash and generation are required to build a value, while previousIssuesHash may be
     * absent.
     */
    data class MetaData(
        val issuesHash: String,
        val generation: String,
        val previousIssuesHash: String?
    )

    private var db: SQLiteDatabase? = null

    val path: String
        get() = file.absolutePath

    /**
     * Returns null when the file cannot be opened, the query fails, or either required key is
     * missing.
     */
    fun metadata(): MetaData? {
        open()
        val metaData = metadataWithDBOpen()
        close()
        return metaData
    }

    private fun metadataWithDBOpen(): MetaData? {
        val database = db ?: return null
        val cursor: Cursor = try {
            // Rows are read as key in column 0 and value in column 1. Unknown keys are ignored,
            // and a repeated key keeps its last value.
            database.rawQuery("SELECT * FROM meta", null) ?: return null
        } catch (exception: Exception) {
            Log.error("Getting metadata from $organization: ${exception.localizedMessage}")
            return null
        }

        var issuesHash: String? = null
        var generation: String? = null
        var previousIssuesHash: String? = null

        try {
            while (cursor.moveToNext()) {
                val databaseKey = cursor.getString(0)

                when (databaseKey) {
                    "issues_hash" -> {
                        issuesHash = cursor.getString(1)
                    }

                    "generation" -> {
                        generation = cursor.getString(1)
                    }

                    "previous_issues_hash" -> {
                        previousIssuesHash = cursor.getString(1)
                    }
                }
            }
        } catch (exception: Exception) {
            // Values read before a failure are kept, so a partial read that already holds both
            // required keys still yields metadata.
            Log.error("Getting metadata from $organization: ${exception.localizedMessage}")
        } finally {
            cursor.close()
        }

        val safeHash = issuesHash
        val safeGeneration = generation

        return if (safeHash != null && safeGeneration != null) {
            Log.info("Metadata for $organization is $safeHash")
            MetaData(safeHash, safeGeneration, previousIssuesHash)
        } else {
            null
        }
    }

    /**
     * An empty diff counts as success. Otherwise the first line is treated as the header, and all
     * lines run in one transaction, so the diff is applied completely or not at all.
     */
    fun applyDiff(sql: String): Boolean {
        open()

        if (TextUtils.isEmpty(sql)) {
            return true
        }

        val lines: List<String> = sql.split("\n")
        val diffHead = lines.firstOrNull()

        // Sanity checks
        if (!validateDiffPreconditions(diffHead?.trim())) {
            return false
        }

        val db = db
        db?.beginTransaction()
        var returnValue = true
        try {
            for (line in lines) {
                val safeLine = line.trim()
                // The prefix match is case-sensitive. Uppercase INSERT, UPDATE and DELETE go to
                // execSQL, and any other non-blank line not starting with "--" runs through
                // rawQuery with its cursor closed at once.
                if (safeLine.startsWith("INSERT") || safeLine.startsWith("UPDATE") || safeLine.startsWith(
                        "DELETE"
                    )
                ) {
                    db?.execSQL(safeLine)
                } else if (!safeLine.trim().startsWith("--") && !safeLine.isBlank()) {
                    db?.rawQuery(safeLine, null)?.close()
                }
            }
            // Any exception skips this mark, so endTransaction rolls back every statement of the
            // diff.
            db?.setTransactionSuccessful()
        } catch (exception: Exception) {
            Log.error("Error applying diff")
            RichieErrorReporting.sendErrorReport(
                "Exception applying diff to DB", "Catalog DB Diff", mapOf<String, String?>(
                    "DIFF_INFO" to sql,
                    "Exception message" to exception.message,
                    "Exception class name" to exception.javaClass.name
                )
            )
            returnValue = false
        } finally {
            db?.endTransaction()
        }

        close()
        return returnValue
    }

    private fun open() {
        // Calling open again is harmless while a connection exists. A failed open leaves db null,
        // and the null-safe calls then do nothing.
        if (db != null) return
        db = try {
            SQLiteDatabase.openDatabase(path, null, 2)
        } catch (exception: Exception) {
            null
        }
    }

    private fun close() {
        db?.close()
        // Resetting the field lets the next open create a fresh connection.
        db = null
    }

    /**
     * Example: the header "-- richie-sqlite-diff-merged: {"previous_issues_hash":"h1"}" loses its
     * prefix and parses to h1, which must equal the meta issues_hash. If the prefix is absent,
     * removePrefix returns the line unchanged, and it must then itself parse as JSON with that
     * key, or the check returns false.
     */
    private fun validateDiffPreconditions(diffHead: String?): Boolean {
        if (diffHead != null) {
            val removePrefix = diffHead.removePrefix("-- richie-sqlite-diff-merged: ")
            try {
                if (removePrefix != null) {
                    // If we're able to parse diff info from the header
                    val diffInfoJson = JSONObject(removePrefix)
                    val previousIssuesHash = diffInfoJson.getString("previous_issues_hash")

                    // Check that current metadata matches the diff precondition
                    metadataWithDBOpen()?.let { metadata ->
                        if (metadata.issuesHash != previousIssuesHash) {
                            RichieErrorReporting.sendErrorReport(
                                "Unable to apply diff",
                                "Catalog DB hash doesn't match",
                                mapOf("DIFF_INFO" to diffHead)
                            )
                            return false
                        }
                    } ?: run {
                        RichieErrorReporting.sendErrorReport(
                            "Unable to apply diff",
                            "Can't read metadata from catalog DB",
                            mapOf("DIFF_INFO" to diffHead)
                        )
                        return false
                    }
                }
            } catch (exception: Exception) {
                RichieErrorReporting.sendErrorReport(
                    "Unable to apply diff", "Catalog diff head can't be parsed",
                    mapOf("DIFF_INFO" to diffHead)
                )
                return false
            }
        }
        return true
    }
}
