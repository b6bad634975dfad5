/*
 * Finds the fixed width of a date view. It picks, separately, the year, month and day of month
 * that render widest under the view's date format and paint in the application locale. It then
 * measures one date built from those three fields. Each result is stored in a map in this file
 * that all DateView instances share. The key combines format, text size and typeface, so each
 * combination is measured only once.
 */
package fi.hs.android.common.ui.constantWidthViews

import android.content.Context
import android.util.AttributeSet
import com.fenravo.android.extensions.getApplicationLocale
import com.fenravo.android.isNonNull
import com.fenravo.android.orThrowIfDebug
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar

class DateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstantWidthTextView(context, attrs, defStyleAttr) {

    private val dateFormat: String
        get() = format.orThrowIfDebug("date format must be set either as attribute or via data binding") { "" }

    // Widest date is built from the widest year, month and day of month, cached per format, text size and typeface
    override fun maxWidth(): Int =
        cache.getOrPut("$dateFormat|${paint.textSize}|${paint.typeface}") {
            // Local copy so the format getter is evaluated only once inside the computation.
            val dateFormat = dateFormat
            val applicationLocale = context.getApplicationLocale()
            val dateFormatter = SimpleDateFormat(dateFormat, applicationLocale)

            // Each candidate is formatted whole with the pattern, so only the field being varied
            // changes between candidates. On a tie, maxByOrNull keeps the first candidate.
            val maxCharYear = getSameDigitYears().maxByOrNull { paint.measureText(dateFormatter.format(it.time)) }.isNonNull()
            val maxCharMonth = getAllMonths().maxByOrNull { paint.measureText(dateFormatter.format(it.time)) }.isNonNull()
            val maxCharDayOfMonth = getDoubleDigitDaysOfMonth().maxByOrNull { paint.measureText(dateFormatter.format(it.time)) }.isNonNull()

            val maxDate = GregorianCalendar()
            maxDate.set(maxCharYear.get(Calendar.YEAR), maxCharMonth.get(Calendar.MONTH), maxCharDayOfMonth.get(Calendar.DAY_OF_MONTH))

            paint.measureText(dateFormatter.format(maxDate.time)).toInt()
        }
}

/**
 * Holds one entry per distinct format, text size and typeface combination, shared by every
 * DateView.
 */
private val cache = mutableMapOf<String, Int>()

private fun getPowersOf10(): List<Int> {
    return listOf(1, 10, 100, 1000)
}

/**
 * The calendar starts at the current date and time, and only the given field is replaced.
 */
private fun createAndSetCalendar(dateField: Int, value: Int): GregorianCalendar {
    return GregorianCalendar().apply {
        set(dateField, value)
    }
}

// Years 1111, 2222, ..., 9999
private fun getSameDigitYears(): List<GregorianCalendar> {
    // Each digit n is multiplied by 1, 10, 100 and 1000 and the products are summed; for example,
    // 3 gives 3 + 30 + 300 + 3000 = 3333.
    return (1..9).asSequence()
        .map { number -> getPowersOf10().sumBy { base -> base * number } }
        .map { year -> createAndSetCalendar(Calendar.YEAR, year) }
        .toList()
}

private fun getAllMonths(): List<GregorianCalendar> {
    return (Calendar.JANUARY..Calendar.DECEMBER).map { month -> createAndSetCalendar(Calendar.MONTH, month) }
}

private fun getDoubleDigitDaysOfMonth(): List<GregorianCalendar> {
    // Only two-digit days are candidates, so every one has the same number of digits.
    return (10..31).map { dayOfMonth -> createAndSetCalendar(Calendar.DAY_OF_MONTH, dayOfMonth) }
}
