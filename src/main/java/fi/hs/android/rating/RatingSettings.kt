/*
 * Keeps the rating request count and last request time in the app's default shared preferences
 * under fixed keys, exposed as delegated properties. The values live in shared preferences, so
 * they outlive each short-lived instance the rating code creates.
 */
package fi.hs.android.rating

import android.content.Context
import com.fenravo.android.extensions.timestampOptPreference
import com.fenravo.android.time.Timestamp
import info.ljungqvist.yaol.android.preferences.ObservablePreferenceFactory

class RatingSettings(context: Context) {
    private val factory = ObservablePreferenceFactory.createWithDefaultSharedPreferencesName(context)
    private val ratingShownCountDelegate = factory.intPreference("fi.hs.android.RATING.RATING_SHOWN_COUNT")
    private val ratingShownTimestampDelegate = factory.timestampOptPreference("fi.hs.android.RATING.RATING_SHOWN_TIME")

    var ratingShownCount: Int by ratingShownCountDelegate
    var ratingShownTimestamp: Timestamp.AbsoluteTime? by ratingShownTimestampDelegate
}
