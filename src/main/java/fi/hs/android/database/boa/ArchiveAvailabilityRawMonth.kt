/*
 * Holds a month entry parsed from JSON that also serves as ArchiveAvailability.Month, keeping its
 * month number beside the day list.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ArchiveAvailabilityRawMonth(val month: Int, override val days: List<Int>) :
    ArchiveAvailability.Month {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArchiveAvailabilityRawMonth) return false

        if (month != other.month) return false
        if (days != other.days) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier combination. For example, month 2 with a day list hashing to 5
     * gives 31 * 2 + 5 = 67.
     */
    override fun hashCode(): Int {
        var result = month
        result = 31 * result + days.hashCode()
        return result
    }

    override fun toString(): String {
        return "ArchiveAvailabilityRawMonth(month=$month, days=$days)"
    }
}
