/*
 * Sorts feed entries by title, ignoring case. Locale.ROOT keeps the order the same whatever the
 * device language is.
 */
package fi.selbenix.booklibrary.feed

import java.util.Locale

object RemoteBookComparator : Comparator<RemoteBook> {
    override fun compare(lhs: RemoteBook, rhs: RemoteBook): Int {
        val lowerCaseLhsTitle = lhs.title.lowercase(Locale.ROOT)
        val lowerCaseRhsTitle = rhs.title.lowercase(Locale.ROOT)
        val titlesCompareResult = lowerCaseLhsTitle.compareTo(lowerCaseRhsTitle)

        return if (lowerCaseLhsTitle == lowerCaseRhsTitle) {
            val lhsAuthor = lhs.authorOrArtist?.lowercase(Locale.ROOT)
            val rhsAuthor = rhs.authorOrArtist?.lowercase(Locale.ROOT)
            // Equal titles are ordered by author or artist only when both are known. Otherwise
            // titlesCompareResult, which is 0 here, makes the two equal.
            if (lhsAuthor != null && rhsAuthor != null) {
                lhsAuthor.compareTo(rhsAuthor)
            } else {
                titlesCompareResult
            }
        } else {
            titlesCompareResult
        }
    }
}
