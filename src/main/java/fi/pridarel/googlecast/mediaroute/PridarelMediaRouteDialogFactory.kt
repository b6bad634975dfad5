package fi.pridarel.googlecast.mediaroute

import androidx.mediarouter.app.MediaRouteControllerDialogFragment
import androidx.mediarouter.app.MediaRouteDialogFactory

/**
 * Dialog factory that creates [PridarelMediaRouteControllerDialogFragment]s instead of the
 * default [MediaRouteControllerDialogFragment].
 */
open class PridarelMediaRouteDialogFactory : MediaRouteDialogFactory() {
    /**
     * Each call returns a new fragment, so every controller dialog gets its own instance.
     */
    override fun onCreateControllerDialogFragment(): MediaRouteControllerDialogFragment = PridarelMediaRouteControllerDialogFragment()
}
