/*
 * Tracks issue downloads run on behalf of a service and keeps that service in the foreground while
 * they run. Start calls build a downloader through the factory and give it a listener holder that
 * includes this handler. They record it in a process-wide map keyed by issue id, then start it.
 * onSuccess and onError remove the entry and call finished, while cancel calls look up the same
 * map and mark the issue not loaded. The foreground notification is dropped only when neither this
 * map nor LcOpenerManager reports activity.
 */
package fi.hs.android.lanecontentservice

import android.app.Service
import android.content.Context
import android.os.Build
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.issue.IssueStatusService
import fi.hs.android.common.api.model.EditionByPath
import fi.hs.android.common.api.model.Issue
import fi.hs.android.lanecontentservice.listener.LcAnalyticsSender
import fi.hs.android.lanecontentservice.listener.LcDownloadNotificationHandler
import fi.hs.android.lanecontentservice.listener.LcDownloaderListener
import fi.hs.android.lanecontentservice.listener.LcDownloaderListenerHolder
import fi.hs.android.lanecontentservice.listener.LcFinalizer
import fi.hs.android.lanecontentservice.listener.LcStatusUpdater
import fi.hs.android.lanecontentservice.open.LcOpenerHolder
import fi.hs.android.lanecontentservice.open.LcOpenerManager
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.mutableObservable
import java.io.Closeable
import mu.KotlinLogging

class LcDownloadHandler(
	private val context: Context,
	private val analytics: Analytics,
	private val service: Service?,
	private val statusService: IssueStatusService,
	private val downloaderFactory: LcDownloaderFactory,
	private val openerHolder: LcOpenerHolder,
	private val notificationHandler: LcDownloadNotificationHandler,
	private val statusUpdater: LcStatusUpdater,
	private val finished: () -> Unit
) : LcDownloaderListener, Closeable {

	companion object {
		private val logger = KotlinLogging.logger {}
		/**
		 * Shared by every handler instance in the process. The map is replaced rather than mutated
		 * through += and -=, so each change goes through the observable.
		 */
		private val activeDownloadsObservable: MutableObservable<Map<String, LcDownloader>> = mutableObservable(mapOf())
		/**
		 * True while at least one download is recorded.
		 */
		val activeObservable: Observable<Boolean> = activeDownloadsObservable.map { it.isNotEmpty() }
		var activeDownloads: Map<String, LcDownloader> by activeDownloadsObservable
		val isActive: Boolean by activeObservable
	}

	/**
	 * Has no duplicate check. It always builds and starts a new downloader and returns true.
	 */
	internal fun startDownloadByPath(issue: EditionByPath): Boolean {
		val opener = openerHolder.getEditionByPathOpener()
		logger.debug { "startForeground" }
		// Foreground notification id
		service?.startForeground(214335722, LcForegroundNotification(context).build())

		val downloader = downloaderFactory.newDownloader(
			issue,
			LcDownloaderListenerHolder(
				issue,
				statusUpdater,
				notificationHandler,
				this,
				LcAnalyticsSender(analytics, issue),
				LcFinalizer(context, opener)
			),
			openerHolder
		)

		logger.debug { "Add to downloads [download by path: ${issue.path}] " }
		// Keyed by the id of the EditionByPath through the plus operator at the bottom of the
		// file.
		activeDownloads += issue to downloader
		downloader.startDownloadByPath(issue)
		return true
	}

	internal fun startDownload(issue: Issue, openIssue: Boolean): Boolean {
		val id = issue.id
		val opener = openerHolder.getOpener(issue)
		val existingDownloader = activeDownloads[issue]
		return if (existingDownloader != null) {
			logger.debug { "$id is already downloading" }
			// For a download already running, the foreground is re-entered only if the opener
			// accepts the request. The call returns false because no new download starts.
			if (openIssue && opener.setToBeOpened(existingDownloader.issue)) {
				logger.debug { "startForeground 1" }
				service?.startForeground(214335722, LcForegroundNotification(context).build())
			}

			false
		} else {
			logger.debug { "startForeground 2" }
			service?.startForeground(214335722, LcForegroundNotification(context).build())
			if (openIssue) {
				// The issue is marked for opening before the downloader is built and started.
				opener.setToBeOpened(issue)
			}

			val newDownloader = downloaderFactory.newDownloader(
				issue,
				LcDownloaderListenerHolder(
					issue,
					statusUpdater,
					notificationHandler,
					this,
					LcAnalyticsSender(analytics, issue),
					LcFinalizer(context, opener)
				),
				openerHolder
			)

			logger.debug { "Add to downloads $id " }
			// The entry is added before start(), so a downloader that reports success or error
			// during start still finds its entry in removeDownload.
			activeDownloads += issue to newDownloader
			newDownloader.start()
			true
		}
	}

	internal fun cancelAndDelete(issue: Issue) {
		cancelAndDeleteInternal(issue)
		logger.info { "cancelAndDelete() laneContentId: ${issue.id}" }
	}

	/**
	 * A running download is cancelled but delete is not called here. With nothing running, a
	 * throwaway downloader with a bare listener holder is built only to call delete.
	 */
	fun cancelAndDeleteInternal(issue: Issue) {
		logger.trace { "cancelAndDeleteInternal($issue)" }
		val downloader = activeDownloads[issue]
		if (downloader != null) {
			downloader.cancel()
			statusService.setNotLoaded(downloader.issue.id)
			logger.debug { "Download cancelled for: $issue" }
		} else {
			statusService.setNotLoaded(issue.id)
			val listener = LcDownloaderListenerHolder(issue)
			downloaderFactory
				.newDownloader(issue, listener, openerHolder)
				.delete()
		}
	}

	internal fun cancel(laneContentId: String) {
		cancelInternal(laneContentId)
		logger.info { "cancelAndDelete() laneContentId: ${laneContentId}" }
	}

	/**
	 * Unlike cancelAndDeleteInternal, this does nothing when no download for the id is running.
	 */
	fun cancelInternal(laneContentId: String) {
		logger.trace { "cancelInternal($laneContentId)" }
		val downloader = activeDownloads[laneContentId]
		if (downloader != null) {
			downloader.cancel()
			statusService.setNotLoaded(downloader.issue.id)
			logger.debug { "Download cancelled for: $laneContentId" }
		}
	}

	internal fun cancelAndDeleteAll() {
		// Statuses are cleared first, then each running download is cancelled and marked not
		// loaded. Map entries are removed only by removeDownload.
		statusService.removeAllLoadingAndLoaded()
		for ((_, downloader) in activeDownloads) {
			downloader.cancel()
			statusService.setNotLoaded(downloader.issue.id)
		}
	}

	/**
	 * The start and progress callbacks only log in this handler.
	 */
	override fun onStart(issue: Issue) {
		logger.trace { "LcDownloadHandler:onStart ${issue.id}" }
	}

	override fun onDownloadStart(issue: Issue) {
		logger.trace { "LcDownloadHandler:onDownloadStart ${issue.id}" }
	}

	override fun onProgress(issue: Issue, progress: Float) {
		logger.trace { "LcDownloadHandler:onProgress ${issue.id} $progress" }
	}

	override fun onReadyForPresentation(issue: Issue) {
		logger.trace { "LcDownloadHandler:onReadyForPresentation  ${issue.id}" }
	}

	override fun onSuccess(issue: Issue) {
		logger.trace { "onSuccess() called with: laneContentId = [${issue.id}]" }
		removeDownload(issue)
		finished()
	}

	/**
	 * reverseProgress, the message, the toast id and the throwable are only logged. The outcome
	 * matches onSuccess: remove the entry, then call finished.
	 */
	override fun onError(
		issue: Issue,
		reverseProgress: Boolean,
		errorMessage: String,
		toastTextId: Int?,
		throwable: Throwable?
	) {
		logger.trace {
			"onError() called with: " +
				"magazine = [$issue], " +
				"reverseProgress = [$reverseProgress], " +
				"errorMessage = [$errorMessage], " +
				"toastTextId = [$toastTextId]"
		}

		removeDownload(issue)

		finished()
	}

	/**
	 * A missing entry only logs a warning, so removing twice does no harm. The foreground check
	 * still runs either way.
	 */
	fun removeDownload(issue: Issue) {
		logger.debug { "removeDownload() called with: magazine id = [${issue.id}]" }

		if (activeDownloads[issue] == null) {
			logger.warn { "Trying to remove never started or already removed download: ${issue.id}" }
		} else {
			activeDownloads -= issue
		}

		if (this.isDone()) {
			// From API 24 stopForeground takes flags, and STOP_FOREGROUND_REMOVE matches the older
			// true argument by also removing the notification.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				service?.stopForeground(Service.STOP_FOREGROUND_REMOVE)
			} else {
				@Suppress("DEPRECATION")
				service?.stopForeground(true)
			}
		}
	}

	/**
	 * Done only when both process-wide flags are false. A pending open keeps the service in the
	 * foreground.
	 */
	fun isDone() = !isActive && !LcOpenerManager.isActive

	/**
	 * Clears loading statuses only and cancels no downloader.
	 */
	override fun close() {
		statusService.removeAllLoading()
	}
}

private val logger = KotlinLogging.logger {}
/**
 * These operators let an Issue act as a key through its id. For example, activeDownloads[issue]
 * reads activeDownloads[issue.id], and a String key uses the normal Map.get.
 */
operator fun Map<String, LcDownloader>.get(issue: Issue): LcDownloader? = get(issue.id)
operator fun Map<String, LcDownloader>.plus(pair: Pair<Issue, LcDownloader>): Map<String, LcDownloader> = plus(pair.first.id to pair.second)
operator fun Map<String, LcDownloader>.minus(issue: Issue): Map<String, LcDownloader> = minus(issue.id)
