package fi.hs.android.video

import fi.pridarel.core.gatling.utils.NetworkErrorDialog

/**
 * Network errors raised by the player show no UI here.
 */
class NetworkErrorDialogImpl : NetworkErrorDialog() {

    override fun showDialog() {
        // No dialog is shown.
    }
}
