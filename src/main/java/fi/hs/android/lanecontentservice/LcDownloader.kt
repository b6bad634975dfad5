package fi.hs.android.lanecontentservice

import fi.hs.android.common.api.model.EditionByPath
import fi.hs.android.common.api.model.Issue

/**
 * Common interface for all kind of download workers, such as the facsimile and edition downloaders.
 */
interface LcDownloader {

    val issue: Issue

    /**
     * LcDownloaderFactory creates implementations and picks the kind from the issue.
     */
    fun start()

    fun startDownloadByPath(editionByPath: EditionByPath)

    fun cancel()

    fun delete()
}
