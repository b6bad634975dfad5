package fi.hs.android.settings

import com.fenravo.android.time.hours
import fi.hs.android.common.api.settings.Settings

class TimeBeforeShowingAdsUpdater(private val settings: Settings) : (String) -> Unit {
    /**
     * Non-numeric input such as "2x" stores null, while "12H" and "12" both store 12 hours.
     */
    override fun invoke(text: String) {
        // A single trailing "h" (any case) is accepted as the unit
        settings.timeBeforeShowingAds = (if (text.endsWith("h", ignoreCase = true)) text.substring(0, text.length - 1) else text)
            .toLongOrNull()
            ?.hours
    }
}
