/*
 * Models one product entitlement window parsed from JSON, and from a list of them works out
 * premium status and a Finnish remaining-time or upcoming-start label. The instance checks compare
 * from and to against the current clock, so results change over time with no state changing.
 * onlineRights combines isValid with durationUntil and falls back to datetime for rights that
 * start later.
 */
package fi.pridarel.core.cos.other

import androidx.annotation.Keep

import com.fasterxml.jackson.databind.JsonNode

import fi.pridarel.core.base.utils.helpers.DateTimeHelper

import java.io.Serializable

import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Hours
import org.joda.time.Minutes
import org.joda.time.Months
import org.jsoup.internal.StringUtil

@Keep
data class OnlineRights(
    val type: String,
    val product: Product,
    val from: DateTime?,
    val to: DateTime?
) : Serializable {
    companion object {
        private const val TYPE_PAID = "paid"
        private const val TYPE_FREE = "free"

        @JvmStatic
        fun parseItem(node: JsonNode): OnlineRights {
            // Jackson's path returns a missing node for an absent field, so absent values become
            // empty text instead of throwing.
            val type = node.path("type").asText()
            val product = Product(node.path("product").asText())
            val from = DateTimeHelper.parseDateTime(node.path("from").asText())
            val to = DateTimeHelper.parseDateTime(node.path("to").asText())

            return OnlineRights(type, product, from, to)
        }

        @JvmStatic
        fun premium(online_rights: List<OnlineRights>): Boolean {
            //Check first for valid free rights, only then check for paid
            for (rights in online_rights) if (rights.isValid() && rights.isFree()) return false
            // This runs only when no free right is active now; a paid right counts even before it
            // starts, because only its end is checked.
            for (rights in online_rights) if (rights.isPaid() && rights.isValidOrUpcoming()) return true
            return false
        }

        @JvmStatic
        fun highestPriorityProduct(products: List<Product>): Product {
            var p = Product("")
            // Keeps the last product in the list, but takes 2687403 only while nothing is chosen
            // yet: [A, 2687403] gives A, [2687403] gives 2687403, and an empty list gives
            // Product("").
            for (i in products) if (i.productId != "2687403" || p.productId.isBlank()) p = i
            return p
        }

        @JvmStatic
        fun onlineRights(prefix: String, onlineRights: List<OnlineRights>): String {
            var maxValid: DateTime? = null
            var minUpcoming: DateTime? = null
            for (rights in onlineRights){
                if (rights.isValid() && (maxValid==null || maxValid < rights.to)) maxValid = rights.to
                if (rights.from != null && rights.from.isAfterNow && (minUpcoming==null || minUpcoming > rights.from)) minUpcoming = rights.from
            }
            val rights = durationUntil(maxValid)
            // An active right wins, and the upcoming start date is shown only when no active right
            // has time left.
            if (!StringUtil.isBlank(rights)) return prefix + rights
            val rights2 = datetime(minUpcoming)
            return if (!StringUtil.isBlank(rights2)) "Tulossa " + prefix.lowercase() + rights2 else ""
        }

        fun durationUntil(time: DateTime?): String{
            if (time == null) return ""

            val months: Int = Months.monthsBetween(DateTime.now(), time).months
            val days: Int = Days.daysBetween(DateTime.now(), time).days
            val hours: Int = Hours.hoursBetween(DateTime.now(), time).hours
            val minutes: Int = Minutes.minutesBetween(DateTime.now(), time).minutes

            // Picks the coarsest unit that fits, each measured separately from now: 45 days ahead
            // gives months 1, so the month text, and 3 hours ahead gives the hour text; a past
            // time or one under a minute away gives empty text.
            return if (months > 12) "yli vuosi jäljellä" else if (days > 30) "yli $months kk jäljellä" else if (days > 0) if (days == 1) "1 päivä jäljellä" else "$days päivää jäljellä" else if (hours > 0) if (hours == 1) "1 tunti jäljellä" else "$hours tuntia jäljellä" else if (minutes > 0) if (minutes == 1) "1 minuutti jäljellä" else "$minutes minuuttia jäljellä" else ""
        }

        fun datetime(time: DateTime?): String{
            return if (time == null) "" else DateTimeHelper.dateTime(time)
        }
    }
    fun isFree(): Boolean = type == TYPE_FREE || product.productId == "2687403"

    fun isPaid(): Boolean = type == TYPE_PAID

    fun isValid(): Boolean = from != null && to != null && from.isBeforeNow && to.isAfterNow

    fun isValidOrUpcoming(): Boolean = to != null && to.isAfterNow

    fun isUpcoming(): Boolean = from != null && from.isAfterNow
}
