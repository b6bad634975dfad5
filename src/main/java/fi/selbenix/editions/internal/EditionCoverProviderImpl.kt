/*
 * Delivers edition covers to UI callers, either as bitmaps or as raw bytes, through completion
 * callbacks. Each request builds a sized cover URL and passes it to a CoverProvider, which uses an
 * on-disk EditionsCoverCache and the download queue. Results are observed on the UI scheduler.
 * Each call returns a Cancelable, and once it is canceled, a later result is turned into
 * CoverError.CANCELED.
 */
package fi.selbenix.editions.internal

import android.content.Context
import android.graphics.Bitmap
import fi.selbenix.common.ExecutorPool
import fi.selbenix.common.IntSize
import fi.selbenix.common.StorageOption
import fi.selbenix.common.interfaces.Cancelable
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.rx.UiScheduler
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.common.ui.ScaledImageUrlProvider
import fi.selbenix.editions.CoverError
import fi.selbenix.editions.Edition
import fi.selbenix.editions.EditionCoverProvider
import fi.selbenix.editions.internal.util.DataStorage
import fi.selbenix.rxjava.disposables.Disposable
import java.net.URL
import java.util.UUID

internal class EditionCoverProviderImpl(
    private val downloadQueue: IUrlDownloadQueue,
    context: Context,
    private val isInternetConnectionAvailableProvider: () -> Boolean,
    keepInCachePolicy: ((UUID) -> Boolean)
) : EditionCoverProvider {

    /**
     * The cache lives in internal storage and does its disk work on the shared file-system
     * executor. keepInCachePolicy is passed straight to the cache.
     */
    private val cache: EditionsCoverCache = EditionsCoverCache(
        DataStorage.editionsCoverCacheDir(context, StorageOption.INTERNAL),
        ExecutorPool.fsExecutor,
        keepInCachePolicy
    )

    /**
     * Shares the same cache instance and receives both shared executors and the download queue.
     */
    private val coverProvider: CoverProvider = CoverProvider(cache, ExecutorPool.fsExecutor, ExecutorPool.cpuExecutor, downloadQueue)

    override fun coverBitmapForEdition(edition: Edition, boundingBoxSize: IntSize, completion: (Bitmap?, CoverError?) -> Unit): Cancelable {
        val coverUrl: URL = coverUrlForEdition(edition, boundingBoxSize)

        // A zero or negative side fails at once. The completion runs synchronously on the caller's
        // thread, and an ErrorCancelable is returned without starting any request. For example, a
        // 0 x 300 box gives INVALID_BOUNDING_BOX.
        if (boundingBoxSize.width <= 0 || boundingBoxSize.height <= 0) {
            completion(null, CoverError.INVALID_BOUNDING_BOX)
            return ErrorCancelable()
        }

        val cancelable = object : Cancelable {
            // Set by cancel() and read by both callbacks, so a result arriving after cancellation
            // is reported as CANCELED instead of being delivered.
            var didCancel = false
            private var disposable: Disposable? = null
            fun getCover(edition: Edition, url: URL, boundingBoxSize: IntSize, offline: Boolean) {
                disposable = coverProvider.getCover(editionId = edition.id, url = url, boundingBoxSize = boundingBoxSize, offline = offline)
                        .observeOn(UiScheduler.scheduler)
                        .subscribeBy({
                            if (!didCancel) {
                                completion(null, CoverError.NO_CACHED_COVER)
                            } else {
                                completion(null, CoverError.CANCELED)
                            }
                        }, {
                            if (!didCancel) {
                                completion(it, null)
                            } else {
                                completion(null, CoverError.CANCELED)
                            }
                        })
            }

            // Disposing drops the subscription. didCancel is still set, so isCanceled() answers
            // true and any callback that still runs reports CANCELED.
            override fun cancel() {
                disposable?.dispose()
                disposable = null
                didCancel = true
            }

            override fun isCanceled() = didCancel
        }

        // The offline flag is the negation of the connectivity check, read once when the request
        // starts.
        cancelable.getCover(edition = edition, url = coverUrl, boundingBoxSize = boundingBoxSize, offline = !isInternetConnectionAvailableProvider())
        return cancelable
    }

    /**
     * Same flow as the bitmap version, except the size only shapes the URL. getCoverBytes receives
     * no bounding box, and here the size check runs before the URL is built.
     */
    override fun coverBytesForEdition(edition: Edition, targetSize: IntSize, completion: (ByteArray?, CoverError?) -> Unit): Cancelable {
        if (targetSize.width <= 0 || targetSize.height <= 0) {
            completion(null, CoverError.INVALID_BOUNDING_BOX)
            return ErrorCancelable()
        }

        val coverUrl: URL = coverUrlForEdition(edition, targetSize)

        val cancelable = object : Cancelable {
            var didCancel = false
            private var disposable: Disposable? = null
            fun getCover(edition: Edition, url: URL, offline: Boolean) {
                disposable = coverProvider.getCoverBytes(editionId = edition.id, url = url, offline = offline)
                        .observeOn(UiScheduler.scheduler)
                        .subscribeBy({
                            if (!didCancel) {
                                completion(null, CoverError.NO_CACHED_COVER)
                            } else {
                                completion(null, CoverError.CANCELED)
                            }
                        }, {
                            if (!didCancel) {
                                completion(it, null)
                            } else {
                                completion(null, CoverError.CANCELED)
                            }
                        })
            }

            override fun cancel() {
                disposable?.dispose()
                disposable = null
                didCancel = true
            }

            override fun isCanceled() = didCancel
        }

        cancelable.getCover(edition = edition, url = coverUrl, offline = !isInternetConnectionAvailableProvider())
        return cancelable
    }

    /**
     * The cover URL is rewritten by ScaledImageUrlProvider in FIT mode with a fixed scale of 1.
     * URL() throws MalformedURLException if the rewritten string is not a valid URL.
     */
    private fun coverUrlForEdition(edition: Edition, boundingBoxSize: IntSize): URL {
        val coverUrlString = edition.coverUrl
        val scale = 1
        val url = ScaledImageUrlProvider.scaledImageUrl(coverUrlString, boundingBoxSize, scale, ScaledImageUrlProvider.ScaledImageMode.FIT)
        return URL(url)
    }
}
