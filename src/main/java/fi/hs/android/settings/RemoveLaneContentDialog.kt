/*
 * Sets up an AlertDialog.Builder as the confirmation for removing all lane content, with a title,
 * a message, a no button with only a label and a yes button that runs RemoveLaneContentConfirm.
 * RemoveLaneContentClick applies it before showing the dialog. The analytics and lane content
 * service are only passed through to the confirm action.
 */
package fi.hs.android.settings

import androidx.appcompat.app.AlertDialog
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.laneContentService.LaneContentService
import fi.hs.android.common.ui.dialog.setNegativeButtonSnap
import fi.hs.android.common.ui.dialog.setPositiveButtonSnap

/**
 * Dialog implementation for the "remove all lane content" confirm.
 */
class RemoveLaneContentDialog(private val analytics: Analytics,
                              private val laneContentService: LaneContentService) : (AlertDialog.Builder) -> AlertDialog.Builder {

    override fun invoke(builder: AlertDialog.Builder): AlertDialog.Builder {
        return builder
                .setNegativeButtonSnap(R.string.generic_no_label)
                .setPositiveButtonSnap(R.string.generic_yes_label, RemoveLaneContentConfirm(analytics, laneContentService))
                .setTitle(R.string.settings_remove_all_lane_content_label)
                .setMessage(R.string.settings_remove_all_lane_content_description)
    }
}
