/*
 * Turns a duration into display text using its toHoursString conversion.
 */
package fi.hs.android.settings

import com.fenravo.android.time.Duration

object DurationHoursFormatter : (Duration) -> String {
    override fun invoke(it: Duration) =
        it.toHoursString()
}
