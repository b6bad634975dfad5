/*
 * Helpers for the event Bundles. putStrings fills a Bundle from key/value pairs. getYearWeek
 * formats the current week as year followed by a two-digit week, falling back to
 * getOldVersionWeekYear below API 24.
 */
@file:JvmName("FirebaseEventsKt")

package fi.hs.android.analytics

import android.os.Build
import android.os.Bundle

import java.util.Calendar
import java.util.Date

import mu.KLogger
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}
/**
 * Returns the same Bundle. Null values are skipped and others are cut to 500 characters. A
 * repeated key keeps its last value.
 */
fun Bundle.putStrings(vararg params: Pair<EventKey, String?>) = this.apply {
  params.forEach { (key, value) ->
    if (value != null) {
      this.putString(key.key, value.take(500))
    }
  }
}


fun getYearWeek(): String {
  val cal = Calendar.getInstance()
  cal.time = Date()
  // Monday as first day with at least four days in week one gives ISO week numbering: Friday
  // 2021-01-01 yields "202053".
  cal.firstDayOfWeek = Calendar.MONDAY
  cal.minimalDaysInFirstWeek = 4

  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    String.format("%4d%02d", cal.weekYear, cal[Calendar.WEEK_OF_YEAR])
  } else {
    // Note: getWeekYear is not available below API 24
    String.format("%4d%02d", cal.getOldVersionWeekYear(), cal[Calendar.WEEK_OF_YEAR])
  }
}

/**
 * Derives the week-based year from the calendar year. Late-December days in week 1 count toward
 * the next year, so 2024-12-30 gives 2025. Early-January days in week 52 or 53 count toward the
 * previous year.
 */
fun Calendar.getOldVersionWeekYear(): Int {
  // Modify getWeekYear when month=Jan and week>=52 or month=Dec and week=1
  return if (get(Calendar.MONTH) == Calendar.JANUARY && get(Calendar.WEEK_OF_YEAR) >= 52) {
    get(Calendar.YEAR) - 1
  } else if (get(Calendar.MONTH) == Calendar.DECEMBER && get(Calendar.WEEK_OF_YEAR) == 1) {
    get(Calendar.YEAR) + 1
  } else {
    get(Calendar.YEAR)
  }
}
