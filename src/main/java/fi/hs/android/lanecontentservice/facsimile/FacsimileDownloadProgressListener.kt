/*
 * Turns edition download callbacks into calls on the held LcDownloaderListener instances: start
 * and progress become onProgress, completion becomes onReadyForPresentation then onSuccess, and
 * both failure callbacks become onError. Each callback logs the event and then forwards it,
 * keeping no state between calls.
 */
package fi.hs.android.lanecontentservice.facsimile

import fi.hs.android.lanecontentservice.listener.LcDownloaderListener
import fi.hs.android.lanecontentservice.listener.LcDownloaderListenerHolder
import fi.selbenix.editions.DownloadInfoException
import fi.selbenix.editions.DownloadProgressListener
import fi.selbenix.editions.Edition
import java.util.UUID
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

class FacsimileDownloadProgressListener(
  @JvmField val listeners: LcDownloaderListenerHolder,
) : DownloadProgressListener {
  override fun editionWillStartDownload(edition: Edition) {
    logger.trace { "editionWillStartDownload('${edition.id}')" }
    // Start is sent as progress 0.0 so listeners reset before real fractions arrive.
    listeners.call(LcDownloaderListener::onProgress, 0.0f)
  }

  override fun editionDownloadProgress(edition: Edition, progress: Float, isBeingPreparedForPresentation: Boolean, downloadedBytes: Long, expectedTotalBytes: Long) {
    logger.trace { "editionDownloadProgress('${edition.id}', $progress, $isBeingPreparedForPresentation)" }
    // Only the progress fraction is forwarded; the byte counts are dropped and the presentation
    // flag is only logged.
    listeners.call(LcDownloaderListener::onProgress, progress)
  }

  override fun editionDidDownload(edition: Edition) {
    logger.trace { "editionDidDownload('${edition.id}')" }
    listeners.call(LcDownloaderListener::onReadyForPresentation)
    listeners.call(LcDownloaderListener::onSuccess)
  }

  override fun editionDidFailDownload(edition: Edition, exception: Throwable?) {
    logger.error(exception) { "editionDidFailDownload('${edition.id}', $exception)" }
    var message = exception?.message ?: "error downloading richie edition"
    // A NoEntitlements exception replaces its own message with the fixed text, while a null
    // exception gets the generic text.
    if (exception is DownloadInfoException.NoEntitlements) {
      logger.error { "editionDidFailWithNoEntitlements('${edition.id}')" }
      message = "no entitlements downloading richie edition"
    }
    listeners.call(LcDownloaderListener::onError, message, exception)
  }

  override fun editionDidFailWithNoEntitlements(edition: Edition?) {
    val uuid: UUID? = edition?.id
    logger.error { "editionDidFailWithNoEntitlements('$uuid')" }
    // No throwable is passed here, and a null edition is logged as 'null'.
    listeners.call(LcDownloaderListener::onError, "no entitlements downloading richie edition")
  }
}
