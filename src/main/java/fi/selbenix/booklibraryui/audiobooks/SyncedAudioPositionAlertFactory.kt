/*
 * Shows a dialog that asks the user whether to jump to a synced listening position or stay at the
 * saved one, and returns the answer as a Single. alertForPositionChoice builds one formatter from
 * both positions and formats each in whole seconds. It then builds and shows the dialog inside
 * Singles.fromClosure. The buttons fulfill with prompt.synced or prompt.saved, and cancelling
 * rejects. The Activity overload of formatterForPositions reads the separator strings from
 * resources and delegates to the overload that decides whether seconds appear.
 */
package fi.selbenix.booklibraryui.audiobooks

import android.app.Activity
import android.app.AlertDialog
import fi.selbenix.booklibraryui.R
import fi.selbenix.common.Log
import fi.selbenix.common.rx.Singles
import fi.selbenix.rxjava.Single
import kotlin.math.abs

object SyncedAudioPositionAlertFactory {
    /**
     * Rejection value for a dialog that was dismissed without an answer, so callers can tell it
     * apart from an exception thrown while showing the dialog.
     */
    object CloseAlertException : Exception()

    fun alertForPositionChoice(prompt: PositionChoicePrompt, activity: Activity): Single<Position> {
        val format = formatterForPositions(prompt.savedElapsed, prompt.syncedElapsed, activity)

        /**
         * Milliseconds are truncated to whole seconds before formatting, so 125900 ms becomes 125.
         */
        val elapsedSaved = format((prompt.savedElapsed / 1000).toInt())
        val elapsedSynced = format((prompt.syncedElapsed / 1000).toInt())
        return Singles.fromClosure { fulfill, reject ->
            try {
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.audiobooks_position_choice_audio_title))
                    .setMessage(activity.getString(R.string.audiobooks_position_choice_audio_message, elapsedSaved, elapsedSynced))
                    .setPositiveButton(activity.getString(R.string.audiobooks_position_choice_buttons_jump)) { _, _ -> fulfill(prompt.synced) }
                    .setNegativeButton(activity.getString(R.string.audiobooks_position_choice_buttons_stay)) { _, _ -> fulfill(prompt.saved) }
                    .setOnCancelListener { reject(CloseAlertException) }
                    .create().show()
            } catch (e: Exception) {
                // If building or showing the dialog throws, the Single is rejected with that
                // exception instead of staying pending.
                Log.warn("Error showing alert: $e")
                reject(e)
            }
        }
    }

    internal fun formatterForPositions(msec1: Long, msec2: Long, activity: Activity): (Int) -> String {
        val hoursSeparator = activity.getString(R.string.audiobooks_position_choice_time_format_hours_separator)
        val minutesSeparator = activity.getString(R.string.audiobooks_position_choice_time_format_minutes_separator)
        val minutesSuffix = activity.getString(R.string.audiobooks_position_choice_time_format_minutes_suffix)
        val secondsSuffix = activity.getString(R.string.audiobooks_position_choice_time_format_seconds_suffix)
        return formatterForPositions(msec1, msec2, hoursSeparator, minutesSeparator, minutesSuffix, secondsSuffix)
    }

    internal fun formatterForPositions(
        msec1: Long,
        msec2: Long,
        hoursSeparator: String,
        minutesSeparator: String,
        minutesSuffix: String,
        secondsSuffix: String
    ): (Int) -> String {
        // seconds are shown only when the two positions are at most five minutes apart
        val fiveMinutesInMsec = 5L * 60L * 1000L
        // For example, 600000 and 840000 ms differ by 240000, which is within 300000, so seconds
        // are shown; 600000 and 1000000 differ by 400000, so they are not.
        val showSeconds = abs(msec1 - msec2) <= fiveMinutesInMsec

        // Both positions share this one flag, so they are formatted alike; without seconds,
        // minutesSuffix takes the place of minutesSeparator after the minutes.
        return { time -> DurationFormatter.formatSeconds(time, hoursSeparator, if (showSeconds) minutesSeparator else minutesSuffix, false, secondsSuffix, showSeconds, false) }
    }
}
