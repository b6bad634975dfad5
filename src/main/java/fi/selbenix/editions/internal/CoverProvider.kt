/*
 * Supplies edition covers as scaled bitmaps or raw bytes, preferring the on-disk cache and
 * otherwise downloading through the shared download queue and saving the result to the cache.
 * Cache reads and writes are moved onto a scheduler built from fsExecutor, and scaling in the
 * cache-only path runs on a scheduler built from cpuExecutor. Offline requests go straight to the
 * cache-only path, and any error in an online request falls back to that same path. A missing
 * cache entry therefore surfaces as an error in the returned Single.
 */
package fi.selbenix.editions.internal

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import fi.selbenix.common.IntSize
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.rx.URLDownloadRequest
import fi.selbenix.common.rx.URLSingleFactory
import fi.selbenix.rxjava.Scheduler
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.schedulers.Schedulers
import java.net.URL
import java.util.UUID
import java.util.concurrent.Executor
import kotlin.math.min
import kotlin.math.round

internal class CoverProvider(
    private val cache: EditionsCoverCache,
    fsExecutor: Executor,
    cpuExecutor: Executor,
    downloadQueue: IUrlDownloadQueue
) {

    private val urlSingleFactory: URLSingleFactory = URLSingleFactory.make(downloadQueue)
    private val fsScheduler: Scheduler
    private val cpuScheduler: Scheduler

    init {
        fsScheduler = Schedulers.from(fsExecutor)
        cpuScheduler = Schedulers.from(cpuExecutor)
    }

    fun getCover(editionId: UUID, url: URL, boundingBoxSize: IntSize, offline: Boolean): Single<Bitmap> {
        if (offline) {
            return getCoverFromCache(editionId, boundingBoxSize)
        }

        // Starting from Single.just(Unit) and switching to fsScheduler keeps the cache lookup off
        // the subscribing thread.
        return Single.just(Unit)
            .observeOn(fsScheduler)
            .flatMap { _ ->
                val coverSize = cache.coverSizeForEdition(editionId)

                // A cached cover is reused only if it reaches the box in at least one dimension;
                // otherwise the cover is downloaded and saved to the cache.
                if (coverSize != null && coverSizeIsBigEnough(coverSize, boundingBoxSize)) {
                    val coverFile =
                        cache.coverForEdition(editionId) ?: throw Exception("no cover in cache")
                    // On this path scaling runs on fsScheduler, not cpuScheduler as in
                    // getCoverFromCache.
                    Single.just(scaleCover(coverFile, boundingBoxSize))
                } else {
                    urlSingleFactory.makeMemorySingle(URLDownloadRequest(url)).map { it.bytes }
                        .observeOn(fsScheduler)
                        .map { bytes ->
                            cache.saveCoverForEdition(editionId, bytes)
                            // The freshly downloaded bitmap is returned unscaled, unlike both
                            // cached paths.
                            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                        }
                }
            }
            .onErrorResumeNext(getCoverFromCache(editionId, boundingBoxSize))
    }

    fun getCoverBytes(
        editionId: UUID, url: URL, offline: Boolean
    ): Single<ByteArray> {
        if (offline) {
            return getCoverBytesFromCache(editionId)
        }

        return Single.just(Unit)
            .observeOn(fsScheduler)
            .flatMap { _ ->
                val coverSize = cache.coverSizeForEdition(editionId)
                // Bytes are served from the cache whenever a size is recorded, with no
                // bounding-box check because no scaling is applied.
                if (coverSize != null) {
                    val coverFile =
                        cache.coverBytesForEdition(editionId) ?: throw Exception("no cover in cache")
                    Single.just(coverFile)
                } else {
                    urlSingleFactory.makeMemorySingle(URLDownloadRequest(url)).map { it.bytes }
                        .observeOn(fsScheduler)
                        .map { bytes ->
                            cache.saveCoverForEdition(editionId, bytes)
                            bytes
                        }
                }
            }
            .onErrorResumeNext(getCoverBytesFromCache(editionId))
    }

    private fun coverSizeIsBigEnough(coverSize: IntSize, boundingBoxSize: IntSize): Boolean {
        // The check uses OR, so a 400x300 cover passes against a 500x250 box because 300 >= 250,
        // even though it is narrower.
        return coverSize.width >= boundingBoxSize.width || coverSize.height >= boundingBoxSize.height
    }

    private fun getCoverFromCache(
        editionId: UUID,
        boundingBoxSize: IntSize
    ): Single<Bitmap> {
        return Single.just(Unit).observeOn(fsScheduler)
            .map {
                cache.coverForEdition(editionId) ?: throw Exception("no cached bitmap")
            }
            .observeOn(cpuScheduler)
            .map { scaleCover(it, boundingBoxSize) }
    }

    private fun getCoverBytesFromCache(
        editionId: UUID
    ): Single<ByteArray> {
        return Single.just(Unit).observeOn(fsScheduler)
            .map {
                cache.coverBytesForEdition(editionId) ?: throw Exception("no cached bitmap")
            }
            .observeOn(cpuScheduler)
    }


    /**
     * Example: a 1200x600 cover in a 300x300 box gives width min(1200*300/600 = 600, 300) = 300
     * and height 600*300/1200 = 150. An 800x1200 cover in the same box gives width min(200, 300) =
     * 200 and height 300.
     */
    private fun scaleCover(cover: Bitmap, boundingBoxSize: IntSize): Bitmap {
        // Calculate the largest size that fits the bounding box without changing the aspect ratio.
        val width = round(
            min(
                cover.width.toFloat() * boundingBoxSize.height / cover.height,
                boundingBoxSize.width.toFloat()
            )
        ).toInt()
        // Height is derived from the rounded width, so the result keeps the aspect ratio of the
        // integer width.
        val height = round((cover.height.toFloat() * width) / cover.width).toInt()
        // Skip scaling when the size would not change.
        if (width == cover.width && height == cover.height) {
            return cover
        } else {
            return Bitmap.createScaledBitmap(cover, width, height, true)
        }
    }

}
