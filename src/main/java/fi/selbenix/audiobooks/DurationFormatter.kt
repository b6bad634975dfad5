/*
 * Turns a whole number of seconds into a clock-style string, with configurable separators, zero
 * padding, seconds suffix and whether seconds appear at all.
 */
package fi.selbenix.audiobooks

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
    // Construct
    //   hours:minutes:seconds if required or
    //   minutes:seconds if not
    //   minutes:          if showSeconds = false

    val totalMinutes = totalSeconds / 60
    // Example: 3725 seconds gives totalMinutes 62, hours 1, minutes 2 and seconds 3725 - 3600 -
    // 120 = 5.
    val hours = totalMinutes / 60
    val minutes = totalMinutes - hours * 60
    val seconds = totalSeconds - hours * 60 * 60 - minutes * 60
    val secondsString =
      if (!showSeconds) {
        ""
      } else if (seconds < 10 && zeroPadSeconds) {
        "0" + seconds + secondsSuffix
      } else {
        seconds.toString() + secondsSuffix
      }
    // Without hours, minutes are never padded: 125 gives "2:05", while 3725 gives "1:02:05".
    return if (hours == 0) {
      minutes.toString() + minutesSeparator + secondsString
    } else {
      hours.toString() + hoursSeparator +
          (if (minutes < 10 && zeroPadMinutes) "0$minutes" else minutes.toString()) +
          minutesSeparator + secondsString
    }
  }
}
