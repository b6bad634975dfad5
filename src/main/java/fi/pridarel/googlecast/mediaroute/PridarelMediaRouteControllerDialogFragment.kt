/*
 * Supplies the custom controller dialog to the media route framework, taking the GoogleCastManager
 * and compact flag from the host activity. onCreateControllerDialog delegates building the dialog
 * to an overridable factory and then turns off volume control on whatever dialog the factory
 * returns.
 */
package fi.pridarel.googlecast.mediaroute

import android.content.Context
import android.os.Bundle

import androidx.mediarouter.app.MediaRouteControllerDialog
import androidx.mediarouter.app.MediaRouteControllerDialogFragment

import fi.pridarel.googlecast.casting.GoogleCastManagerProvider

internal open class PridarelMediaRouteControllerDialogFragment : MediaRouteControllerDialogFragment() {
    override fun onCreateControllerDialog(context: Context, savedInstanceState: Bundle?):
        MediaRouteControllerDialog {
        // Fails with an exception unless the fragment is attached to an activity that implements
        // GoogleCastManagerProvider.
        val googleCastManagerProvider = activity as GoogleCastManagerProvider
        return onCreatePridarelRouteControllerDialog(context, googleCastManagerProvider)
            .apply {
                setVolumeControlEnabled(false)
            }
    }

    /**
     * Subclasses can override this to return a dialog subclass; volume control is still disabled
     * on the result.
     */
    open fun onCreatePridarelRouteControllerDialog(
        context: Context,
        googleCastManagerProvider: GoogleCastManagerProvider
    ): PridarelMediaRouteControllerDialog =
        PridarelMediaRouteControllerDialog(
            context,
            googleCastManagerProvider.googleCastManager,
            googleCastManagerProvider.isCompactMode
        )
}
