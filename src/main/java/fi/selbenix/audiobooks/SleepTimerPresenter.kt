/*
 * Shows a bottom-sheet dialog of sleep timer choices and sends the pick to the selection callback,
 * as milliseconds or as null for cancel. updateSleepTimer renders the remaining time in one of two
 * ways. In the books-app layout the passed view is itself a Button that shows the text and colour.
 * Otherwise a label inside that view shows the time and hides when the timer is off. Opening the
 * dialog and updating the display share only the views given to the constructor.
 */
package fi.selbenix.audiobooks

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import fi.selbenix.common.Log

internal class SleepTimerPresenter(
    private val layoutInflater: LayoutInflater,
    private val sleepTimerButton: View,
    private val useBooksAppLayout: Boolean,
    private val selection: (Long?) -> Unit
) {
    /**
     * With useBooksAppLayout no label is looked up, so updateSleepTimer then casts
     * sleepTimerButton to Button and expects that cast to hold.
     */
    private val sleepTimerLabel =
        if (!useBooksAppLayout) {
            sleepTimerButton.findViewById<TextView>(R.id.audiobooksSleepTimerLabel)
        } else {
            null
        }

    /**
     * Choices in minutes, listed in this order after the cancel entry.
     */
    private val durations = listOf(5, 10, 15, 30, 60)

    private fun selectItem(dialog: BottomSheetDialog, durationMinutes: Int?) {
        if (durationMinutes != null) {
            // The Long factors make the product Long, so 15 minutes gives 15 * 60 * 1000 = 900000.
            val durationMillis = durationMinutes * 60L * 1000L
            selection(durationMillis)
        } else {
            // A null selection tells the caller to cancel the timer.
            selection(null)
        }
        dialog.dismiss()
    }

    @SuppressLint("InflateParams")
    fun openSleepTimerDialog(context: Context) {
        // No dialog is built for an activity that is already finishing.
        if (context is Activity && context.isFinishing) {
            return
        }
        val dialog = BottomSheetDialog(context)
        // The sheet is inflated with no parent, which is why InflateParams is suppressed. The
        // cancel entry and then one entry per duration are added to it in order.
        val sleepTimerLayout = layoutInflater.inflate(R.layout.empty_sheet_layout, null) as ViewGroup

        var menuItem = layoutInflater.inflate(R.layout.audiobooks_sheet_list_item, null)
        menuItem.findViewById<Button>(R.id.sheetListItem).text = context.getString(R.string.audiobooksSleepTimerCancel)
        menuItem.findViewById<Button>(R.id.sheetListItem).setOnClickListener { selectItem(dialog, null) }
        sleepTimerLayout.addView(menuItem)

        for (duration in durations) {
            val durationMinutes = duration
            menuItem = layoutInflater.inflate(R.layout.audiobooks_sheet_list_item, null)
            menuItem.findViewById<Button>(R.id.sheetListItem).text = context.getString(R.string.audiobooksSleepTimerDuration, duration)
            // Each listener captures this iteration's minute value, so every entry reports its own
            // duration.
            menuItem.findViewById<Button>(R.id.sheetListItem).setOnClickListener { selectItem(dialog, durationMinutes) }

            sleepTimerLayout.addView(menuItem)
        }

        dialog.setContentView(sleepTimerLayout)
        // A failure in show is logged and not rethrown, so the dialog simply does not appear.
        try {
            dialog.show()
        } catch (e: Exception) {
            Log.error(e)
        }
    }

    fun updateSleepTimer(timeRemainingMillis: Long?) {
        // A null label means the books-app layout, where the button shows the text. Otherwise
        // bookAppButton stays null and only the label changes.
        val bookAppButton = if (sleepTimerLabel == null) sleepTimerButton as Button else null
        val context = sleepTimerButton.context

        // A null remaining time means off: the button shows the off text and colour, and the label
        // is hidden.
        if (timeRemainingMillis == null) {
            bookAppButton?.text = context.getString(R.string.audiobooksOff)
            bookAppButton?.setTextColor(context.resources.getColor(R.color.audiobooksSleepTimerOff))
            sleepTimerLabel?.visibility = View.GONE
            return
        }

        sleepTimerLabel?.visibility = View.VISIBLE
        // Milliseconds are truncated to whole seconds, so 90500 becomes 90.
        val label = DurationFormatter.formatSeconds((timeRemainingMillis / 1000).toInt())

        bookAppButton?.text = label
        bookAppButton?.setTextColor(context.resources.getColor(R.color.audiobooksSleepTimerOn))
        sleepTimerLabel?.text = label
    }
}
