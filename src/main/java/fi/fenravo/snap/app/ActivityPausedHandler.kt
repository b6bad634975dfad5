/*
 * Forwards an activity pause to the application's cdpProvider; the paused activity is not used.
 */
package fi.fenravo.snap.app

import android.app.Activity

internal class ActivityPausedHandler(private val application: SnapApplication): (Activity) -> Unit {

    override fun invoke(activity: Activity) {
        with(application) {
            cdpProvider.activityPaused()
        }
    }
}
