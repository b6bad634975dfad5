/*
 * Click handler for the remove-all-lane-content link: it builds an alert dialog from the view's
 * context, set up by RemoveLaneContentDialog, and shows it. Nothing is deleted here; deletion
 * happens only through the dialog's yes button.
 */
package fi.hs.android.settings

import android.view.View
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.laneContentService.LaneContentService
import fi.hs.android.common.ui.dialog.alertDialogBuilder
import fi.hs.android.common.ui.dialog.snapShow

/**
 * The "button" that triggers the confirmation dialog to appear.
 */
class RemoveLaneContentClick(private val analytics: Analytics,
                             private val laneContentService: LaneContentService) : (View) -> Unit {

    override fun invoke(view: View) {
        view.context.alertDialogBuilder(RemoveLaneContentDialog(analytics, laneContentService)).snapShow()
    }
}
