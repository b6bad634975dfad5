package fi.selbenix.editions.internal.catalog

import java.util.UUID

/**
 * Finds a catalog issue by its id.
 */
interface MaggioIssueByIdProvider {
    fun issue(issueId: UUID): MaggioIssue?
}
