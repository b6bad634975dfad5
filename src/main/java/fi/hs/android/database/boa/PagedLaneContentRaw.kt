/*
 * Carries a lane page as parsed, with unresolved RawIssue entries, and turns it into a
 * PagedLaneContent once an IssueCreator resolves them.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonClass
import fi.hs.android.common.api.model.IssueCreator
import fi.hs.android.common.api.model.RawIssue
import info.ljungqvist.yaol.Observable

@JsonClass(generateAdapter = true)
data class PagedLaneContentRaw(
    val title: String,
    val next: Int?,
    val issues: List<RawIssue>,
    val analyticsMetadata: AnalyticsMetadataModel?
) {
    /**
     * Each emission of the creator maps to a lane whose count is that list's size; for example,
     * three created issues give count 3. A null emission maps to null.
     */
    fun toPagedLaneContent(issueCreator: IssueCreator): Observable<PagedLaneContent?> {
        return issueCreator.create(issues).map {
            if (it != null) PagedLaneContent(title, it.size, next, it, analyticsMetadata)
            else null
        }
    }
}
