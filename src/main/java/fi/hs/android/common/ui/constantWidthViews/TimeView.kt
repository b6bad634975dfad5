/*
 * Gives a time view a constant width by formatting 144 candidate times with the view's time format
 * in the application locale. The candidates are each hour 0 to 23 combined with minutes 00, 11,
 * 22, 33, 44 and 55. The widest rendering under the current paint is kept. The candidate list is
 * built once for the file, and widths are cached in a map private to this file, keyed by format,
 * text size and typeface.
 */
package fi.hs.android.common.ui.constantWidthViews

import android.content.Context
import android.util.AttributeSet
import com.fenravo.android.extensions.getApplicationLocale
import com.fenravo.android.isNonNull
import com.fenravo.android.orThrowIfDebug
import com.fenravo.android.time.Duration
import com.fenravo.android.time.hours
import com.fenravo.android.time.minutes
import java.text.SimpleDateFormat
import java.util.Date

class TimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstantWidthTextView(context, attrs, defStyleAttr) {

    private val timeFormat: String
        get() = format.orThrowIfDebug("Time format must be set either as attribute or via data binding") { "" }

    override fun maxWidth(): Int =
        cache.getOrPut("$timeFormat|${paint.textSize}|${paint.typeface}") {
            // Local copy so the format getter runs once per computation.
            val timeFormat = timeFormat
            val applicationLocale = context.getApplicationLocale()
            val timeFormatter = SimpleDateFormat(timeFormat, applicationLocale)

            allHoursWithDoubleMinutes
                .map { time -> timeFormatter.format(time) }
                .map { time -> paint.measureText(time) }
                .maxOrNull()
                .isNonNull()
                .toInt()
        }
}

private val cache = mutableMapOf<String, Int>()

/**
 * Each hour and minute Duration pair is summed and converted to a Date through milliseconds. For
 * example, 13 hours plus 22 minutes is 46800000 + 1320000 = 48120000 ms.
 */
private val allHoursWithDoubleMinutes: List<Date> = getAllHours()
    .flatMap { hour ->
        getAllDoubleMinutes().map { minute ->
            minute + hour
        }
    }
    .map { duration -> Date(duration.toMilliseconds) }

private fun getAllHours(): List<Duration> {
    return (0..23).map { hour -> hour.hours }
}

// Minutes 00, 11, 22, 33, 44, 55
private fun getAllDoubleMinutes() = (0..5)
    .map { minute -> (minute * 10) + minute }
    .map { minute -> minute.minutes }
