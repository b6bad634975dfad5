/*
 * Shows the sleep timer's remaining time and offers a bottom sheet for picking a timer length.
 * updateSleepTimer caches the remaining time and writes it to either the label or the button. It
 * then calls updateColors, which tints the button from that cached value, so the cache must be set
 * before the tint is applied. Choices from the sheet reach the caller through the selection
 * callback, as milliseconds or as null for cancel.
 */
package fi.selbenix.booklibraryui.audiobooks

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.binding.ColorProvider
import fi.selbenix.booklibraryui.binding.adapters.AudiobookPlayerActivityOverrideAdapter
import fi.selbenix.booklibraryui.databinding.AudiobooksSheetListItemBinding
import fi.selbenix.booklibraryui.databinding.EmptySheetLayoutBinding
import fi.selbenix.common.Log

internal class SleepTimerPresenter(private val layoutInflater: LayoutInflater,
                                   private val binding: AudiobookPlayerActivityOverrideAdapter,
                                   private val useBooksAppLayout: Boolean,
                                   private val selection: (Long?) -> Unit) {

    private val colorProvider = ColorProvider
    private val sleepTimerButton = binding.audiobooksSleepTimerIconButton
    /**
     * The books-app layout has no label here, so only the button shows the time.
     */
    private val sleepTimerLabel = if (useBooksAppLayout) null else binding.audiobooksSleepTimerLabel
    /**
     * Offered timer lengths in minutes; selectItem turns them into milliseconds.
     */
    private val durations = listOf(5, 10, 15, 30, 60)
    /**
     * Exactly one of button and label is non-null, so remaining-time text lands in one place only.
     */
    private val button = if (sleepTimerLabel != null) null else sleepTimerButton
    /**
     * Cached so that updateColors can pick a tint without being passed the time.
     */
    private var lastKnownTimeRemaining: Long? = null

    fun updateSleepTimer(timeRemaining: Long?) {
        val context = sleepTimerButton.context
        lastKnownTimeRemaining = timeRemaining
        if (timeRemaining == null) {
            button?.text = context.getString(R.string.audiobooksOff)
            sleepTimerLabel?.visibility = View.GONE
        } else {
            sleepTimerLabel?.visibility = View.VISIBLE
            // Integer division drops the milliseconds: for example, 90_500 becomes 90 seconds
            // before formatting.
            val label = DurationFormatter.formatSeconds((timeRemaining / 1000).toInt())
            button?.text = label
            sleepTimerLabel?.text = label
        }

        updateColors()
    }

    /**
     * Only the button is tinted, so in the label layout, where button is null, this does nothing.
     */
    fun updateColors() {
        if (lastKnownTimeRemaining != null) {
            button?.setTextColor(colorProvider.playerSleepTimerOnColor)
        } else {
            button?.setTextColor(colorProvider.playerSleepTimerOffColor)
        }
    }

    @SuppressLint("InflateParams")
    fun openSleepTimerDialog(context: Context) {
        // Skips building a dialog for an Activity that is already finishing.
        if (context is Activity && context.isFinishing) {
            return
        }

        val dialog = BottomSheetDialog(context)
        val sheetLayoutBinding = EmptySheetLayoutBinding.inflate(layoutInflater)
        val sheetLayout = sheetLayoutBinding.root as ViewGroup

        // Inflated with no parent and attached by addView below, which is why the InflateParams
        // lint check is suppressed.
        val cancelItemBinding = AudiobooksSheetListItemBinding.inflate(layoutInflater, null, false)
        cancelItemBinding.sheetListItemText.text = context.getString(R.string.audiobooksSleepTimerCancel)
        cancelItemBinding.sheetListItem.setOnClickListener { selectItem(dialog, null) }
        sheetLayout.addView(cancelItemBinding.root)

        durations.forEach { duration ->
            val durationItemBinding = AudiobooksSheetListItemBinding.inflate(layoutInflater, null, false)
            durationItemBinding.sheetListItemText.text = context.getString(R.string.audiobooksSleepTimerDuration, duration)
            durationItemBinding.sheetListItem.setOnClickListener { selectItem(dialog, duration) }
            sheetLayout.addView(durationItemBinding.root)
        }

        dialog.setContentView(sheetLayout)
        // If show throws, the exception is logged and not rethrown, so the caller keeps running.
        try {
            dialog.show()
        } catch (exception: Exception) {
            Log.error(exception)
        }
    }

    private fun selectItem(dialog: BottomSheetDialog, minutes: Int?) {
        if (minutes != null) {
            // For example, 15 minutes becomes 15 × 60_000 = 900_000 ms.
            selection(minutes * 60_000L)
        } else {
            selection(null)
        }
        // The sheet closes after the callback for every choice, including cancel.
        dialog.dismiss()
    }

}
