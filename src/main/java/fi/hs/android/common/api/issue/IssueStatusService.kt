/*
 * Tracks each issue's load status: the setters move an issue between IssueStatus states, status
 * reads the current one and statusObservable follows its changes. The other queries list loaded
 * issues, grouped by lane or ordered by access.
 */
package fi.hs.android.common.api.issue

import fi.hs.android.common.api.model.Issue
import info.ljungqvist.yaol.Observable

interface IssueStatusService {
    fun setOpening(issueId: String)
    fun setProgress(issue: Issue, progress: Float)
    fun setNotLoaded(issueId: String)
    fun setReadable(issue: Issue)
    fun setLoaded(issue: Issue)
    fun clearOpening(issue: Issue)
    fun status(issueId: String): IssueStatus
    fun statusObservable(issueId: String): Observable<IssueStatus>
    fun removeAllLoading()
    fun removeAllLoadingAndLoaded()
    fun loadedByLaneObservable(): Observable<Map<String, List<Issue>>>
    fun allLoadedOrderedByAccessedDescending(): List<Issue>
    fun allLoaded(): Set<Issue>
}
