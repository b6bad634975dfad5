/*
 * Holds archive availability as nested maps: year number to Year, and month number to Month, where
 * each Month exposes a list of day numbers. Equality, hashing and text come only from those maps,
 * so instances with equal contents compare equal.
 */
package fi.hs.android.database.boa

class ArchiveAvailability(val years: Map<Int, Year>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArchiveAvailability) return false

        if (years != other.years) return false

        return true
    }

    override fun hashCode(): Int {
        return years.hashCode()
    }

    override fun toString(): String {
        return "ArchiveAvailability(years=$years)"
    }

    /**
     * Implemented by ArchiveAvailabilityRawMonth, which stores the day list as parsed.
     */
    interface Month {
        val days: List<Int>
    }

    class Year(val months: Map<Int, Month>) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Year) return false

            if (months != other.months) return false

            return true
        }

        override fun hashCode(): Int {
            return months.hashCode()
        }

        override fun toString(): String {
            return "Year(months=$months)"
        }
    }
}
