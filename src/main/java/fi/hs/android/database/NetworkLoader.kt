/*
 * Loads URLs over the network into the storage and lets only one load per URL run at a time. It
 * publishes the set of URLs being loaded as an observable. A load that is not forced is skipped
 * while the stored entry has not expired. A failure is stored with a retry callback. A success is
 * persisted, and if that fails the next request bypasses the cache. Every branch of load releases
 * the URL's lock, which removes it from the loading set.
 */
package fi.hs.android.database

import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.network.CacheControlParams
import fi.hs.android.common.api.network.FinalUrl
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.mutableObservable
import mu.KLogger
import mu.KotlinLogging
import java.io.IOException

private val logger: KLogger = KotlinLogging.logger {}

class NetworkLoader(
    val observableStorage: ObservableStorage<String>,
    private val networkHandler: NetworkHandler
) {
    /**
     * URLs whose last persist failed; each entry forces only the next request, because remove
     * takes it out.
     */
    private val passCache = mutableSetOf<FinalUrl>()

    /**
     * These lambdas read internalUrlsLoadingObservable only when called, so the later declaration
     * is fine once construction ends.
     */
    private val loadingLocks: LoadingLocks = LoadingLocks(
        lockAcquired = {
            internalUrlsLoadingObservable.value = internalUrlsLoadingObservable.value + it
        },
        lockReleased = {
            internalUrlsLoadingObservable.value = internalUrlsLoadingObservable.value - it
        }
    )

    private val internalUrlsLoadingObservable = mutableObservable(emptySet<FinalUrl>())
    internal val urlsLoadingObservable: Observable<Set<FinalUrl>> = internalUrlsLoadingObservable

    internal fun load(url: FinalUrl, force: Boolean, cacheControl: CacheControlParams) {
        logger.debug { "Start loading from $url if not already loading" }

        loadingLocks.skipIfLoading(url) {
            // A non-forced load of an unexpired entry releases the lock at once and sends no
            // request.
            if (!force && !observableStorage.hasExpired(url.value)) {
                loadingLocks.release(url)
            } else {
                // With force true, short-circuiting skips remove, so a passCache entry survives
                // for the next non-forced load.
                networkHandler.request(url, force || passCache.remove(url), cacheControl,
                    onFail = {
                        logger.debug { "Loading from $url failed" }

                        observableStorage.setFailure(url.value, DbResult.Failure.NetworkError(it) { retryDataUpdate: Boolean ->
                            load(url, retryDataUpdate, cacheControl)
                        })

                        loadingLocks.release(url)
                    },
                    onSuccess = { serialized, validity ->
                        logger.debug { "Loading from $url successful: ${serialized.take(300)}" }

                        val persistResults: List<DbResult<Unit>> = observableStorage.set(
                            id = url.value,
                            data = serialized,
                            expiresAt = validity,
                            reload = { retryDataUpdate ->
                                load(url, retryDataUpdate, cacheControl)
                            }
                        )

                        if (persistResults.any { it !is DbResult.Success }) {
                            // If any persist result is not a Success, the URL is marked so the
                            // next load forces the request.
                            passCache.add(url)
                        }

                        loadingLocks.release(url)
                    })
            }
        }
    }

    /**
     * Removes the entry both from storage and from the network handler.
     */
    internal fun remove(url: FinalUrl) {
        observableStorage.remove(url.value)
        networkHandler.remove(url)
    }

    @Throws(IOException::class)
    internal fun evictAll() {
        observableStorage.removeAll()
        networkHandler.evictAll()
    }
}
