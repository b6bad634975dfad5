package fi.selbenix.editions.internal.ads

import fi.selbenix.common.Log

internal fun getEpaperAdPlacementMode(modeString: String?): EpaperAdPlacementMode {
    if (modeString != null) {
        try {
            // Uppercasing makes matching case-insensitive, e.g. "dynamic" gives DYNAMIC. Unknown
            // names throw and are logged.
            return EpaperAdPlacementMode.valueOf(modeString.uppercase())
        } catch (e: Exception) {
            Log.info("Unsupported ad placement mode $modeString")
        }
    }

    // Fall back to preplaced ads when the mode is missing or unknown
    return EpaperAdPlacementMode.PREPLACED
}
