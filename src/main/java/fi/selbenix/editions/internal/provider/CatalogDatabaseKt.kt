/*
 * Reports whether every attached organization has an `issues_ext` table, by checking each alias's
 * `sqlite_master`. A missing table or a read error yields false, and an empty list yields true.
 */
package fi.selbenix.editions.internal.provider

import fi.selbenix.common.Log
import fi.selbenix.richiesqlite3.database.sqlite.SQLiteDatabase

internal fun SQLiteDatabase.checkIssuesExtTableExists(organizations: List<String>): Boolean {
    organizations.forEach { organization ->
        try {
            val rawQuery = this.query("SELECT name FROM '$organization'.sqlite_master WHERE type='table' AND name='issues_ext'")
            // A cursor already past the end means no row matched.
            val isTableMissing = rawQuery.use { it.isAfterLast }

            if (isTableMissing) {
                return false
            }
        } catch (exception: Exception) {
            Log.error("Couldn't read sqlite_master from $organization: $exception")
            return false
        }
    }
    return true
}
