/*
 * Holds one product's entitlement as optional start and end date pairs, which
 * IssueAccessEntitlements checks for each catalog entry.
 */
package fi.selbenix.editions.internal.entitlements

import fi.selbenix.common.Log
import java.util.Date

data class IssueProductAccessEntitlement(
    val productTag: String,
    val ranges: List<List<Date>>?, // date ranges in pairs, start and end - [[start1, end1],[start2, end2], ...]
) {
    /**
     * A null ranges list means unlimited access, while an empty list grants nothing.
     */
    val hasAccessToAllIssues: Boolean
        get() = ranges == null

    fun rangesCoverDate(date: Date?): Boolean {
        if (hasAccessToAllIssues) {
            return true
        }

        if (date == null) {
            Log.warn { "Date is null" }
            return false
        }

        return ranges?.any { range ->
            val start = range[0]
            val end = range[1]
            // Both bounds are inclusive to the millisecond, so a date equal to start or end
            // matches.
            val afterStart = start.time <= date.time
            val beforeEnd = end.time >= date.time
            afterStart && beforeEnd
        } ?: false
    }
}
