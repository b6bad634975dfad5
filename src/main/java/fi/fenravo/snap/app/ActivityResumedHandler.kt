/*
 * On resume, notifies cdpProvider first and then asks saIdCache to check expiration; the activity
 * is unused.
 */
package fi.fenravo.snap.app

import android.app.Activity

internal class ActivityResumedHandler(private val application: SnapApplication): (Activity) -> Unit {

    override fun invoke(activity: Activity) {
        with(application) {
            cdpProvider.activityResumed()
            saIdCache.checkExpiration()
        }
    }
}
