/*
 * Declares the operations for issues: starting a download to open an issue or an edition found by
 * path, starting a push download that may be postponed, and cancelling by id, with or without
 * deleting.
 */
package fi.hs.android.common.laneContentService

import android.content.Context
import fi.hs.android.common.api.model.EditionByPath
import fi.hs.android.common.api.model.Issue

interface LaneContentService {

    fun startDownloadForOpen(context: Context, issue: Issue)
    fun startDownloadForOpenByPath(context: Context, editionByPath: EditionByPath)
    fun startPushDownload(
        context: Context,
        issueId: String,
        postponed: Boolean
    )
    fun cancel(context: Context, issueId: String)
    fun cancelAndDelete(context: Context, issue: Issue)
    fun cancelAndDeleteAll(context: Context)
}
