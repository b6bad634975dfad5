/*
 * Opens a bottom sheet with one row per entry in PlaybackSpeedProvider.speeds, in that order.
 * Tapping a row passes that speed to the selection callback and then closes the sheet. No state is
 * kept, and each call builds a fresh dialog and rows.
 */
package fi.selbenix.booklibraryui.audiobooks

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import fi.selbenix.booklibraryui.databinding.AudiobooksSheetListItemBinding
import fi.selbenix.booklibraryui.databinding.EmptySheetLayoutBinding
import fi.selbenix.common.Log

internal class SpeedSelectionPresenter(private val layoutInflater: LayoutInflater,
                                       private val selection: (PlaybackSpeed) -> Unit) {

    @SuppressLint("InflateParams")
    fun openSpeedSelectionDialog(context: Context) {
        // Does nothing when the Activity is already finishing.
        if (context is Activity && context.isFinishing) {
            return
        }

        val dialog = BottomSheetDialog(context)
        val binding = EmptySheetLayoutBinding.inflate(layoutInflater)
        val sheetLayout = binding.root as ViewGroup

        PlaybackSpeedProvider.speeds.forEach { speed ->
            val itemBinding = AudiobooksSheetListItemBinding.inflate(layoutInflater, null, false)
            itemBinding.sheetListItemText.setText(speed.stringValue)
            itemBinding.sheetListItem.setOnClickListener { selectSpeed(dialog, speed) }
            sheetLayout.addView(itemBinding.root)
        }

        dialog.setContentView(sheetLayout)
        // Errors from show are logged and not rethrown.
        try {
            dialog.show()
        } catch (exception: Exception) {
            Log.error(exception)
        }
    }

    /**
     * Runs the callback first, then dismisses the sheet.
     */
    private fun selectSpeed(dialog: BottomSheetDialog, playbackSpeed: PlaybackSpeed) {
        selection(playbackSpeed)
        dialog.dismiss()
    }

}
