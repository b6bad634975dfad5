/*
 * Yes-button action of the remove-lane-content dialog: it reports an analytics event, then asks
 * the lane content service to cancel and delete everything, using the dialog's context.
 */
package fi.hs.android.settings

import android.content.Context
import android.content.DialogInterface
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.laneContentService.LaneContentService

/**
 * The "positive" (yes) button of the confirmation dialog.
 */
class RemoveLaneContentConfirm(private val analytics: Analytics,
                               private val laneContentService: LaneContentService) : (Context, DialogInterface) -> Unit {

    override fun invoke(context: Context, dialog: DialogInterface) {
        analytics.sendEvent("settings", "remove_lehdet", "ok")
        laneContentService.cancelAndDeleteAll(context)
    }
}
