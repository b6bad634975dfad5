/*
 * Turns raw issues into model issues: one facsimile right away, or a list delivered through an
 * observable.
 */
package fi.hs.android.common.api.model

import info.ljungqvist.yaol.Observable

interface IssueCreator {
    fun createFacsimile(raw: RawFacsimile): Facsimile
    fun create(raw: List<RawIssue>): Observable<List<Issue>>
}
