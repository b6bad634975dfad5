/*
 * Cache-control overrides, where an Overwrite holds an optional max age and a max stale that is
 * stored relative to that max age.
 */
package fi.hs.android.common.api.network

import com.fenravo.android.time.Duration
import com.fenravo.android.time.seconds

sealed class CacheControlParams {

    companion object {
        val MAX_AGE = Int.MAX_VALUE.seconds
        val MAX_STALE = Int.MAX_VALUE.seconds
    }

    data class Overwrite(val maxAge: Duration?, val maxStaleDuration: Duration?) : CacheControlParams() {
        /**
         * Example: maxAge 60s and maxStaleDuration 300s give maxStale 240s; a stale duration below
         * maxAge clamps to 0s, and if either value is null the raw stale duration is kept.
         */
        val maxStale: Duration? = if (maxAge != null && maxStaleDuration != null) {
            (maxStaleDuration - maxAge).coerceAtLeast(0.seconds)
        } else {
            maxStaleDuration
        }
        companion object {
            /**
             * Both inputs are Int.MAX_VALUE seconds, so maxStale here works out to 0 seconds.
             */
            val MAX = Overwrite(MAX_AGE, MAX_STALE)
        }
    }
}
