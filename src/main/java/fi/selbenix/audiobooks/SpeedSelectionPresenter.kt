/*
 * Shows a bottom-sheet dialog with one entry per PlaybackSpeedProvider.speeds item, in that list's
 * order, labelled by stringValue. Tapping an entry passes that speed to the selection callback and
 * then closes the sheet.
 */
package fi.selbenix.audiobooks

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetDialog
import fi.selbenix.common.Log

internal class SpeedSelectionPresenter(
    private val layoutInflater: LayoutInflater,
    private val selection: (PlaybackSpeed) -> Unit
) {
    /**
     * The callback runs before dismiss, so the choice is reported while the dialog is still shown.
     */
    private fun selectSpeed(dialog: BottomSheetDialog, playbackSpeed: PlaybackSpeed) {
        selection(playbackSpeed)
        dialog.dismiss()
    }

    @SuppressLint("InflateParams")
    fun openSpeedSelectionDialog(context: Context) {
        // No dialog is built for an activity that is already finishing.
        if (context is Activity && context.isFinishing) {
            return
        }
        val dialog = BottomSheetDialog(context)
        val speedSelectionLayout = layoutInflater.inflate(R.layout.empty_sheet_layout, null) as ViewGroup
        for (speed in PlaybackSpeedProvider.speeds) {
            val menuItem = layoutInflater.inflate(R.layout.audiobooks_sheet_list_item, null)
            menuItem.findViewById<Button>(R.id.sheetListItem).text = speed.stringValue
            menuItem.findViewById<Button>(R.id.sheetListItem).setOnClickListener { selectSpeed(dialog, speed) }
            speedSelectionLayout.addView(menuItem)
        }
        dialog.setContentView(speedSelectionLayout)
        // A failure in show is logged and not rethrown.
        try {
            dialog.show()
        } catch (e: Exception) {
            Log.error(e)
        }
    }
}
