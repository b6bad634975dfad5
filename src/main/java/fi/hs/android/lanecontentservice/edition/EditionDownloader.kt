/*
 * Runs the loading of one edition. It reads the edition from EditionDatabase, puts its info on the
 * listener holder and notifies listeners. Depending on the case, it either marks the issue
 * openable at once or hands the edition to EditionContentDownloader on a new thread. The error
 * handler is appended to the listener holder, and the content downloader gets that holder with the
 * opener added as well. Cancelling sets an observable flag and resets the issue's status to not
 * loaded.
 */
package fi.hs.android.lanecontentservice.edition

import android.content.Context

import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.issue.IssueStatus
import fi.hs.android.common.api.issue.IssueStatusService
import fi.hs.android.common.api.model.EditionByPath
import fi.hs.android.common.api.model.EditionData
import fi.hs.android.database.EditionDatabase
import fi.hs.android.database.whenReady
import fi.hs.android.lanecontentservice.EditionContentUtils
import fi.hs.android.lanecontentservice.LcCancelHandler
import fi.hs.android.lanecontentservice.LcCancelable
import fi.hs.android.lanecontentservice.LcDownloader
import fi.hs.android.lanecontentservice.listener.LcDownloaderListener
import fi.hs.android.lanecontentservice.listener.LcDownloaderListenerHolder
import fi.hs.android.lanecontentservice.open.LcOpenerHolder

import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.mutableObservable

import kotlin.concurrent.thread

class EditionDownloader(
        private val context: Context,
        override val issue: EditionData,
        listeners: LcDownloaderListenerHolder,
        openerHolder: LcOpenerHolder,
        private val db: EditionDatabase,
        private val statusService: IssueStatusService,
        private val editionContentUtils: EditionContentUtils
): LcDownloader, LcCancelable {

    private val opener = openerHolder.editionOpener
    /**
     * Shares the same database and status service, and is registered as a listener just below so
     * it receives the listener calls.
     */
    private val errorHandler = EditionErrorHandler(context, db, statusService)

    private val listeners = listeners
            .add(errorHandler)

    /**
     * Lazy because cancelHandler is declared further down: an eager initialiser here would run
     * first and pass a still-null cancelHandler.
     */
    private val editionContentDownloader by lazy {
        EditionContentDownloader(
                editionContentUtils,
                context,
                this.listeners
                        .add(opener),
                cancelHandler
        )
    }

    /**
     * Starts as false; the delegate below lets cancel write it while observers read it through
     * isCancelledObservable.
     */
    private val isCancelledObservable: MutableObservable<Boolean> = mutableObservable(false)

    override fun isCancelledObservable(): Observable<Boolean> = isCancelledObservable
    private var isCancelled by isCancelledObservable

    private val cancelHandler = object : LcCancelHandler<Unit>(this) {
        override fun onCancel(t: Unit) {
            // Reports through the holder given to the constructor, without the error handler
            listeners.call(LcDownloaderListener::onError, true, "peruutettu")
        }
    }

    /**
     * Always announces a download, then looks the edition up by path instead of by the
     * constructor's issue.
     */
    override fun startDownloadByPath(editionByPath: EditionByPath) {
        listeners.call(LcDownloaderListener::onStart)
        listeners.call(LcDownloaderListener::onDownloadStart)
        db.getEditionByPath(editionByPath.path).whenReady {
            if (it is DbResult.Success) {
                val edition = it.value
                val issue = edition.info
                listeners.issue = issue
                // The opener is told which issue to open before readiness is announced and before
                // canBeOpened is called.
                opener.setToBeOpened(issue)
                listeners.call(LcDownloaderListener::onReadyForPresentation)
                opener.canBeOpened(issue.id, Unit)
                // Runs on its own thread, so the whenReady callback returns without waiting for
                // the content download.
                thread(name = "editionDownloader Success thread") {
                    editionContentDownloader.onSuccess(edition)
                }
            } else if (it is DbResult.Failure) {
                // Passes a bracketed message where start passes the issue id.
                editionContentDownloader.onFail("[fail while loading issue from path]")
            }
        }
    }

    override fun start() {
        listeners.call(LcDownloaderListener::onStart)
        // An issue whose status is already Loaded skips the content download entirely.
        if (statusService.status(issue.id) is IssueStatus.Loaded) {
            db.getEdition(issue.editionId).whenReady {
                if (it is DbResult.Success) {
                    val edition = it.value
                    val info = edition.info
                    listeners.issue = info
                    listeners.call(LcDownloaderListener::onReadyForPresentation)
                    opener.canBeOpened(issue.id, Unit)
                    // Success is reported right here, because this branch starts no content
                    // download.
                    listeners.call(LcDownloaderListener::onSuccess)
                } else if (it is DbResult.Failure) {
                    editionContentDownloader.onFail(issue.id)
                }
            }
        } else {
            // Unlike startDownloadByPath, this path calls neither setToBeOpened nor
            // onReadyForPresentation before handing off the content.
            listeners.call(LcDownloaderListener::onDownloadStart)
            db.getEdition(issue.editionId).whenReady {
                if (it is DbResult.Success) {
                    val edition = it.value
                    val info = edition.info
                    listeners.issue = info
                    thread(name = "editionDownloader Success thread") {
                        editionContentDownloader.onSuccess(edition)
                    }
                } else if (it is DbResult.Failure) {
                    editionContentDownloader.onFail(issue.id)
                }
            }
        }
    }

    override fun cancel(): Unit {
        isCancelled = true
        // Resetting the status means a later start takes the download branch instead of the Loaded
        // one.
        statusService.setNotLoaded(issue.id)
    }

    override fun delete() {
        // Removal is left to the error handler, for the issue given at construction.
        errorHandler.deleteEditionData(issue)
    }
}
