/*
 * Holds the JSON form of archive availability, a list of years each holding a list of months.
 * toArchiveAvailability re-keys these lists into maps.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ArchiveAvailabilityRaw(val years: List<ArchiveAvailabilityRawYear>) {

    /**
     * Duplicates collapse to the last entry: two entries for month 3 keep only the second, and the
     * same holds for repeated years.
     */
    fun toArchiveAvailability(): ArchiveAvailability {
        return years.associate {
            val months = it.months.associateBy(ArchiveAvailabilityRawMonth::month)
            it.year to ArchiveAvailability.Year(months)
        }
            .let { ArchiveAvailability(it) }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArchiveAvailabilityRaw) return false

        if (years != other.years) return false

        return true
    }

    override fun hashCode(): Int {
        return years.hashCode()
    }

    override fun toString(): String {
        return "ArchiveAvailabilityRaw(years=$years)"
    }
}
