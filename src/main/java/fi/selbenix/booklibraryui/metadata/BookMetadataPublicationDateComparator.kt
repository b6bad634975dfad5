/*
 * Sorts metadata newest publication date first and uses the alphabetical comparator when two dates
 * are equal.
 */
package fi.selbenix.booklibraryui.metadata

import java.util.Date

object BookMetadataPublicationDateComparator : Comparator<BookMetadata> {
    /**
     * A missing date becomes the earliest possible Date, so undated items sort after dated ones.
     */
    private val distantPast = Date(Long.MIN_VALUE)

    override fun compare(lhs: BookMetadata, rhs: BookMetadata): Int {
        val lhsDate = lhs.latestPublicationDate ?: distantPast
        val rhsDate = rhs.latestPublicationDate ?: distantPast

        return if (lhsDate == rhsDate) {
            BookMetadataAlphabeticalComparator.compare(lhs, rhs)
        } else {
            // The arguments are swapped to give descending order.
            rhsDate.compareTo(lhsDate)
        }
    }
}
