/*
 * Uses the given duration when it is present and falls back to the configured value otherwise.
 */
package fi.hs.android.settings

import com.fenravo.android.time.Duration

object DurationFallbackMerger : (Duration?, Duration) -> Duration {
    override fun invoke(duration: Duration?, configValue: Duration) =
        duration ?: configValue
}
