/*
 * Sorts metadata by title, ignoring case, and breaks ties by author or artist, also ignoring case.
 */
package fi.selbenix.booklibraryui.metadata

object BookMetadataAlphabeticalComparator : Comparator<BookMetadata> {
    override fun compare(lhs: BookMetadata, rhs: BookMetadata): Int {
        val lhsTitle = lhs.title.lowercase()
        val rhsTitle = rhs.title.lowercase()

        val titleComparison = lhsTitle.compareTo(rhsTitle)

        return if (lhsTitle == rhsTitle) {
            // If either side has no author or artist, the result is the title comparison, which is
            // zero here.
            lhs.authorOrArtist?.lowercase()?.compareTo(rhs.authorOrArtist?.lowercase() ?: return titleComparison)
                ?: titleComparison
        } else {
            titleComparison
        }
    }
}
