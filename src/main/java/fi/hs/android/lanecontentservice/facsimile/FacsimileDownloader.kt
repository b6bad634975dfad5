/*
 * Downloads one facsimile issue through Editions and reports each stage to a shared listener
 * holder that also includes the opener. start() asks facsimileManager for Editions; if the issue's
 * uuid is already among the downloaded editions it reports success and opens it, otherwise
 * download() fetches the edition on the IO dispatcher and starts the presenter's download on the
 * UI thread. The Cancelable returned by that download is kept in downloading so cancel() can stop
 * it.
 */
package fi.hs.android.lanecontentservice.facsimile

import com.fenravo.android.runInUi
import fi.hs.android.common.api.model.EditionByPath
import fi.hs.android.common.api.model.Facsimile
import fi.hs.android.lanecontentservice.LcDownloader
import fi.hs.android.lanecontentservice.R
import fi.hs.android.lanecontentservice.listener.LcDownloaderListener
import fi.hs.android.lanecontentservice.listener.LcDownloaderListenerHolder
import fi.selbenix.common.interfaces.Cancelable
import fi.selbenix.editions.Editions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mu.KotlinLogging
import java.util.UUID

class FacsimileDownloader( 
    private val facsimileManager: FacsimileManager,
    listeners: LcDownloaderListenerHolder,
    private val opener: FacsimileOpener,
    override val issue: Facsimile
) : LcDownloader {

    /**
     * Every listeners.call in this class goes through the holder returned after adding the opener,
     * so the opener receives the same events as the other listeners.
     */
    private val listeners = listeners.add(opener)

    /**
     * Set only once downloadEdition returns a handle; cancel() clears it again.
     */
    private var downloading: Cancelable? = null

    /**
     * Does nothing; downloads only begin through start().
     */
    override fun startDownloadByPath(path: EditionByPath) = Unit

    override fun start() {
        logger.trace { "start() ${issue.id}" }
        listeners.call(LcDownloaderListener::onStart)

        facsimileManager.post { editions ->
            if (editions != null) {
                val uuid = this.issue.uuid
                // Compares the issue uuid against the ids of editions already on the device.
                val downloaded = editions.downloadedEditionsProvider.downloadedEditions().map { it.id }
                if (downloaded.contains(uuid)) {
                    listeners.call(LcDownloaderListener::onSuccess)
                    open(uuid)
                } else {
                    download(editions, uuid)
                }
            } else {
                listeners.call(LcDownloaderListener::onError, true, "no Editions")
            }
        }
    }

    fun download(editions: Editions, uuid: UUID) {
        logger.debug { "downloading issue $uuid" }
        CoroutineScope(Dispatchers.IO).launch {
            // The fetch runs off the main thread, and its result is passed to runInUi, where the
            // presenter is called.
            val edition = facsimileManager.fetchEditionNonSuspend(editions, uuid)

            runInUi {
                if (edition != null) {
                    val downloading = editions.editionPresenter.downloadEdition(edition, FacsimileDownloadProgressListener(listeners))
                    // A null handle means the download never began, so any stored edition for this
                    // uuid is deleted before an error with a user-facing string resource is
                    // reported.
                    if (downloading == null) {
                        editions.downloadedEditionsManager.deleteEdition(uuid) {
                            logger.debug { "Facsimile $uuid deleted" }
                        }
                        listeners.call(LcDownloaderListener::onError, true, "failed to start download", R.string.lanecontentservice_could_not_start_download)
                    } else {
                        this@FacsimileDownloader.downloading = downloading
                        listeners.call(LcDownloaderListener::onDownloadStart)
                    }
                } else {
                    listeners.call(LcDownloaderListener::onError, true, "failed to fetch edition")
                }
            }
        }
    }

    fun open(uuid: UUID) {
        logger.debug { "opening issue $uuid" }
        opener.canBeOpened(issue.id, uuid)
    }

    override fun cancel() {
        // Without a stored handle, before the download starts or after an earlier cancel, this
        // does nothing and reports no error.
        downloading?.let {
            if (!it.isCanceled) it.cancel()
            downloading = null
            listeners.call(LcDownloaderListener::onError, true, "peruutettu")
        }
    }

    override fun delete() {
        // The deletion callback is empty, so no listener learns when or whether deletion finished.
        facsimileManager.post { editions ->
            if (editions != null) {
                editions.downloadedEditionsManager.deleteEdition(issue.uuid) {}
            } else {
                logger.error { "failed to delete: no Editions" }
            }
        }
    }

}

private val logger = KotlinLogging.logger {}
