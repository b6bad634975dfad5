package fi.hs.android.lanecontentservice

import android.content.Context

import fi.hs.android.common.api.issue.IssueStatusService
import fi.hs.android.common.api.model.Issue
import fi.hs.android.common.api.model.letByType
import fi.hs.android.database.EditionDatabase
import fi.hs.android.lanecontentservice.edition.EditionDownloader
import fi.hs.android.lanecontentservice.facsimile.FacsimileDownloader
import fi.hs.android.lanecontentservice.facsimile.FacsimileManager
import fi.hs.android.lanecontentservice.listener.LcDownloaderListenerHolder
import fi.hs.android.lanecontentservice.open.LcOpenerHolder

class LcDownloaderFactory(
    val context: Context,
    val facsimileManager: FacsimileManager,
    val db: EditionDatabase,
    val statusService: IssueStatusService,
    val editionContentUtils: EditionContentUtils,
) {
    /**
     * Every call builds a new downloader, chosen by letByType. The facsimile downloader gets only
     * the facsimile opener. The edition downloader gets the whole opener holder, the database and
     * the status service. Both receive the issue.
     */
    fun newDownloader(
        issue: Issue,
        listeners: LcDownloaderListenerHolder,
        openerHolder: LcOpenerHolder,
    ): LcDownloader = issue.letByType(
        { FacsimileDownloader(facsimileManager, listeners, openerHolder.facsimileOpener, it) },
        { EditionDownloader(context, it, listeners, openerHolder, db, statusService, editionContentUtils) }
    )
}
