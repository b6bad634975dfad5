/*
 * Formats a count of seconds as hours, minutes and seconds, with configurable separators, padding
 * and seconds suffix.
 */
package fi.selbenix.booklibraryui.audiobooks

object DurationFormatter {
    fun formatSeconds(
        totalSeconds: Int,
        hoursSeparator: String = ":",
        minutesSeparator: String = ":",
        zeroPadMinutes: Boolean = true,
        secondsSuffix: String = "",
        showSeconds: Boolean = true,
        zeroPadSeconds: Boolean = true
    ): String {
        val totalMinutes: Int = totalSeconds / 60
        val hours: Int = totalMinutes / 60
        val minutes: Int = totalMinutes - (hours * 60)
        // Example: 3725 gives totalMinutes 62, hours 1, minutes 2 and seconds 5, formatted as
        // "1:02:05" with the defaults.
        val minutesSeconds: Int = totalSeconds - (hours * 3600) - (minutes * 60)
        val minutesSecondsAsString = if (showSeconds) {
            if (minutesSeconds < 10 && zeroPadSeconds) {
                "0$minutesSeconds$secondsSuffix"
            } else {
                "$minutesSeconds$secondsSuffix"
            }
        } else {
            ""
        }

        // With no hours the hour part is dropped and minutes stay unpadded, so 125 gives "2:05".
        return if (hours == 0) {
            "$minutes$minutesSeparator$minutesSecondsAsString"
        } else {
            val minutesAsString = if (minutes < 10 && zeroPadMinutes) {
                "0$minutes"
            } else {
                "$minutes"
            }
            "$hours$hoursSeparator$minutesAsString$minutesSeparator$minutesSecondsAsString"
        }
    }
}
