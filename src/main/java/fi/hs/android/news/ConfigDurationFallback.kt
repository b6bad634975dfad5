/*
 * Returns the ads timeout when it is set and otherwise falls back to the no-show period.
 */
package fi.hs.android.news

import com.fenravo.android.time.Duration

object ConfigDurationFallback : (Duration?, Duration) -> Duration {
    override fun invoke(adsTimeout: Duration?, noShowPeriod: Duration) =
        adsTimeout ?: noShowPeriod
}
