package fi.hs.android.front

import com.fenravo.android.state.ExceptionTracker
import com.fenravo.android.state.tracker
import fi.hs.android.common.api.config.RemoteConfig

/**
 * Stores the id of the selected front page, if any, as a key for exception reports.
 */
object SelectedFrontPageTracking : (RemoteConfig.Page?)->Unit {

    override fun invoke(selectedPage: RemoteConfig.Page?) {
        // When no page is selected, null is passed as the key value.
        tracker.setKey(ExceptionTracker.Keys.SELECTED_FRONT_PAGE, selectedPage?.id)
    }
}
