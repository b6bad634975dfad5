/*
 * Formats an article timestamp with a date-format string resource picked by comparing it to the
 * current time. There is one resource for a different year, one for the same year but a different
 * month or day of month, and one for the same calendar day.
 */
package fi.hs.android.database

import android.content.Context
import com.fenravo.android.extensions.simpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar

object DatabaseUtils {
    @JvmStatic
    fun formattedArticleDate(context: Context, time: Long): String {
        val current = GregorianCalendar()
        val parsed = GregorianCalendar().apply { timeInMillis = time }
        val id = when {
            !current.equals(parsed, Calendar.YEAR) -> R.string.article_date_format_time_with_year
            !current.equals(parsed, Calendar.MONTH) || !current.equals(parsed, Calendar.DATE) -> R.string.article_date_format_time_with_month
            else -> R.string.article_date_format_time
        }
        return context.simpleDateFormat(id).format(parsed.time)
    }
}
