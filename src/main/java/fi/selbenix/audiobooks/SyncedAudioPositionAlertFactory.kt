/*
 * Shows two audiobook position dialogs. Each is wrapped in a Single that succeeds with the user's
 * button choice. It fails with CloseAlertException when the dialog is cancelled, or with the
 * thrown exception when the dialog cannot be shown. alertForDownload picks the message, the play
 * button label and the play destination from the prompt's subtype, while alertForPositionChoice
 * offers jumping to the synced position or staying at the saved one. Both show millisecond times
 * as whole seconds, and formatterForPositions picks the style from how far apart the two positions
 * are.
 */
package fi.selbenix.audiobooks

import android.app.Activity
import android.app.AlertDialog

import fi.selbenix.common.Log
import fi.selbenix.common.rx.Singles
import fi.selbenix.rxjava.Single

import kotlin.math.abs

internal object SyncedAudioPositionAlertFactory {

    /**
     * A shared singleton rejection value, so callers can tell a cancelled dialog from a failure to
     * show it by identity.
     */
    object CloseAlertException : Exception()

    fun alertForDownload(
        prompt: DownloadChoicePrompt,
        activity: Activity
    ): Single<ListeningDownloadChoice> {
        val downloadText = activity.getString(
            R.string.audiobooks_position_choice_audio_download_choice_button_download
        )
        /**
         * The when is an expression destructured into three values, so each matched prompt type
         * must give a destination, a string resource id for the play button and the finished
         * message. When only one position is known, or neither position is available, play starts
         * at Position.beginning; otherwise it resumes at whichever position is available.
         */
        val (playDestination, playText, messageText) = when (prompt) {
            is DownloadChoiceHaveLocalPositionLocalUnavailable -> {
                // Milliseconds are truncated to whole seconds, so 90500 ms becomes 90, and
                // formatted in the default style because there is no second position to compare
                // with.
                val message = activity.getString(
                    R.string.audiobooks_position_choice_audio_download_choice_single_unavailable_message,
                    DurationFormatter.formatSeconds((prompt.local.time / 1000).toInt())
                )
                Triple(
                    Position.beginning,
                    R.string.audiobooks_position_choice_audio_download_choice_button_beginning,
                    message
                )
            }
            is DownloadChoiceHaveRemotePositionRemoteUnavailable -> {
                val message = activity.getString(
                    R.string.audiobooks_position_choice_audio_download_choice_single_unavailable_message,
                    DurationFormatter.formatSeconds((prompt.remote.time / 1000).toInt())
                )
                Triple(
                    Position.beginning,
                    R.string.audiobooks_position_choice_audio_download_choice_button_beginning,
                    message
                )
            }
            is DownloadChoiceHaveLocalAndRemotePositionsLocalUnavailable -> {
                // Both times feed the formatter, so both numbers in the message share one style
                // chosen from their distance.
                val formatForPositions = formatterForPositions(
                    prompt.local.time,
                    prompt.remote.time,
                    activity
                )
                val message = activity.getString(
                    R.string.audiobooks_position_choice_audio_download_choice_local_unavailable_message,
                    formatForPositions((prompt.local.time / 1000).toInt()),
                    formatForPositions((prompt.remote.time / 1000).toInt())
                )
                // Local audio is unavailable, so play resumes at the remote position.
                Triple(
                    prompt.remote.position,
                    R.string.audiobooks_position_choice_audio_download_choice_button_resume,
                    message
                )
            }
            is DownloadChoiceHaveLocalAndRemotePositionsRemoteUnavailable -> {
                val formatForPositions = formatterForPositions(
                    prompt.local.time,
                    prompt.remote.time,
                    activity
                )
                val message = activity.getString(
                    R.string.audiobooks_position_choice_audio_download_choice_remote_unavailable_message,
                    formatForPositions((prompt.local.time / 1000).toInt()),
                    formatForPositions((prompt.remote.time / 1000).toInt())
                )
                // Remote audio is unavailable, so play resumes at the local position.
                Triple(
                    prompt.local.position,
                    R.string.audiobooks_position_choice_audio_download_choice_button_resume,
                    message
                )
            }
            is DownloadChoiceHaveLocalAndRemotePositionsBothUnavailable -> {
                val formatForPositions = formatterForPositions(
                    prompt.local.time,
                    prompt.remote.time,
                    activity
                )
                val message = activity.getString(
                    R.string.audiobooks_position_choice_audio_download_choice_both_unavailable_message,
                    formatForPositions((prompt.local.time / 1000).toInt()),
                    formatForPositions((prompt.remote.time / 1000).toInt())
                )
                Triple(
                    Position.beginning,
                    R.string.audiobooks_position_choice_audio_download_choice_button_beginning,
                    message
                )
            }
        }
        /**
         * The dialog is built inside the closure so each button fulfills the Single with its
         * choice. The download button gives ListeningDownloadChoiceDownload whatever the prompt
         * type.
         */
        return Singles.fromClosure { fulfill, reject ->
            try {
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.audiobooks_position_choice_audio_download_title))
                    .setMessage(messageText)
                    .setPositiveButton(playText) { _, _ ->
                        fulfill(ListeningDownloadChoicePlay(playDestination))
                    }
                    .setNegativeButton(downloadText) { _, _ ->
                        fulfill(ListeningDownloadChoiceDownload)
                    }
                    .setOnCancelListener { reject(CloseAlertException) }
                    .create()
                    .show()
            } catch (e: Exception) {
                // Any exception from building or showing the dialog is logged and becomes the
                // Single's failure instead of escaping the closure.
                Log.warn("Error showing alert: $e")
                reject(e)
            }
        }
    }

    /**
     * Jump resolves to prompt.synced and stay to prompt.saved. The times shown come from
     * savedElapsed and syncedElapsed, both in milliseconds.
     */
    fun alertForPositionChoice(prompt: PositionChoicePrompt, activity: Activity): Single<Position> {
        val formatter = formatterForPositions(
            msec1 = prompt.savedElapsed,
            msec2 = prompt.syncedElapsed,
            activity = activity
        )
        // Formatted before the closure runs, so the dialog only receives finished strings.
        val savedElapsed = formatter((prompt.savedElapsed / 1000).toInt())
        val syncedElapsed = formatter((prompt.syncedElapsed / 1000).toInt())
        return Singles.fromClosure { fulfill, reject ->
            try {
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.audiobooks_position_choice_audio_title))
                    .setMessage(activity.getString(
                        R.string.audiobooks_position_choice_audio_message,
                        savedElapsed,
                        syncedElapsed
                    ))
                    .setPositiveButton(activity.getString(R.string.audiobooks_position_choice_buttons_jump)) { _, _ ->
                        fulfill(prompt.synced)
                    }
                    .setNegativeButton(activity.getString(R.string.audiobooks_position_choice_buttons_stay)) { _, _ ->
                        fulfill(prompt.saved)
                    }
                    .setOnCancelListener { reject(CloseAlertException) }
                    .create()
                    .show()
            } catch (e: Exception) {
                Log.warn("Error showing alert: $e")
                reject(e)
            }
        }
    }

    /**
     * Reads the four separator and suffix strings from the activity's resources and passes them to
     * the string-based overload, which holds the actual formatting rule.
     */
    internal fun formatterForPositions(
        msec1: Long,
        msec2: Long,
        activity: Activity
    ): (Int) -> String {
        val hoursSeparator = activity.getString(R.string.audiobooks_position_choice_time_format_hours_separator)
        val minutesSeparator = activity.getString(R.string.audiobooks_position_choice_time_format_minutes_separator)
        val minutesSuffix = activity.getString(R.string.audiobooks_position_choice_time_format_minutes_suffix)
        val secondsSuffix = activity.getString(R.string.audiobooks_position_choice_time_format_seconds_suffix)
        return formatterForPositions(msec1, msec2, hoursSeparator, minutesSeparator, minutesSuffix, secondsSuffix)
    }

    /**
     * Returns a function of whole seconds, so the same style is applied to both positions of one
     * message.
     */
    internal fun formatterForPositions(
        msec1: Long,
        msec2: Long,
        hoursSeparator: String,
        minutesSeparator: String,
        minutesSuffix: String,
        secondsSuffix: String
    ): (Int) -> String {
        // The threshold of 300000 ms is inclusive: 600000 and 900000 differ by exactly 300000 and
        // count as close, while 600000 and 900001 do not.
        val isLessThan5MinDifference = abs(msec1 - msec2) <= 5 * 60 * 1000
        // Close positions use minutesSeparator and also pass true for the flag after secondsSuffix
        // to DurationFormatter.formatSeconds. Distant positions use minutesSuffix and pass false.
        val minuteSeparatorToUse = if (isLessThan5MinDifference) minutesSeparator else minutesSuffix
        return { seconds ->
            DurationFormatter.formatSeconds(
                seconds,
                hoursSeparator,
                minuteSeparatorToUse,
                false,
                secondsSuffix,
                isLessThan5MinDifference,
                false
            )
        }
    }
}
