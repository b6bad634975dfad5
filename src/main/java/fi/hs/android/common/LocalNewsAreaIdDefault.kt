package fi.hs.android.common

import android.content.SharedPreferences

/**
 * Long.MIN_VALUE is the stored stand-in for not having a local news area Id yet,
 * so that it can be told apart from a local news area Id of 0
 */
object LocalNewsAreaIdDefault : (SharedPreferences) -> Long {
    /**
     * LocalNewsAreaIdToNullable turns this marker into null, so an unset Id reads back as null.
     */
    override fun invoke(prefs: SharedPreferences): Long = Long.MIN_VALUE
}
