/*
 * Turns a duration in seconds into display text, using localized separators and suffix when a
 * context is available.
 */
package fi.selbenix.booklibraryui.extensions

import android.content.Context
import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.audiobooks.DurationFormatter

fun DurationFormatter.formatDuration(context: Context?, duration: Int?): String {
        // A null or zero duration yields an empty string.
        if (duration == null || duration == 0) {
            return ""
        }

        return context?.let {
            // The duration < 3600 argument is true only below one hour. For example, 3599 passes
            // true and 3600 passes false.
            formatSeconds(duration,
                it.getString(R.string.booklibraryui_hours_separator),
                it.getString(R.string.booklibraryui_minutes_separator),
                false,
                it.getString(R.string.booklibraryui_seconds_suffix),
                duration < 3600,
                false)
        } ?: run {
            // A null context falls back to formatSeconds with its defaults.
            formatSeconds(duration)
        }
    }
