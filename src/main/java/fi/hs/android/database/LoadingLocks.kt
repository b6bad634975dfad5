/*
 * Blocks duplicate loads of the same URL. The first caller to register a URL runs its action, and
 * later callers are skipped until release removes the key. Every completed run must be followed by
 * release, or that URL stays blocked.
 */
package fi.hs.android.database

import fi.hs.android.common.api.network.FinalUrl
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

class LoadingLocks(
    private val lockAcquired: ((FinalUrl) -> Unit)?,
    private val lockReleased: ((FinalUrl) -> Unit)?
) {

    private val loadingLocks: ConcurrentMap<FinalUrl, Any> = ConcurrentHashMap()

    fun skipIfLoading(url: FinalUrl, f: () -> Unit) {
        // putIfAbsent returns null only for the caller that inserted the key, so only that caller
        // gets lockAcquired and runs f; other callers return silently.
        loadingLocks.putIfAbsent(url, Any()) ?: run {
            lockAcquired?.invoke(url)
            f.invoke()
        }
    }

    fun release(url: FinalUrl) {
        lockReleased?.invoke(url)
        loadingLocks.remove(url)
    }

}
