/*
 * Marker for unprocessed issue data that IssueCreator turns into an Issue.
 */
package fi.hs.android.common.api.model

interface RawIssue
