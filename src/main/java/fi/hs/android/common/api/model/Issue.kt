/*
 * Base of the sealed issue hierarchy (facsimile or edition); it turns startDate into a Date and
 * into localized display text.
 */
package fi.hs.android.common.api.model

import android.content.Context
import com.fenravo.android.extensions.capitalizeAppLocale
import java.io.Serializable
import java.text.DateFormat
import java.util.Date

sealed class Issue : Serializable {

    abstract val title: String
    abstract val picture: Picture?
    abstract val product: String
    abstract val startDate: Long

    abstract val id: String

    fun date() = Date(startDate)

    /**
     * Formats with the context's issue date pattern, then capitalizes using the app locale.
     */
    fun date(context: Context): String {
        val dateFormat: DateFormat = context.issueDateFormat
        val date: Date = date()
        val dateString: String = dateFormat.format(date)
        return dateString.capitalizeAppLocale(context)
    }

    /**
     * Puts the product before the date unless product is blank: product "Paper" gives "Paper
     * <date>", and a product of only spaces gives just the date.
     */
    fun productAndDate(context: Context): String {
        val date: String = date(context)
        val product: String? = product.takeIf { it.isNotBlank() }

        return if (product != null)
            "$product $date"
        else
            date
    }

    /**
     * Returns the raw form that IssueCreator.create can take back.
     */
    abstract fun toRaw(): RawIssue
}
