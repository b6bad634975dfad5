package fi.selbenix.maggio.reader.bookmarks

import java.util.UUID

/**
 * Stores the pages the reader has bookmarked, per issue.
 */
interface BookmarksGateway {
    fun bookmarkedPages(issueId: UUID): Set<Int>
    fun setBookmarked(issueId: UUID, pageIndex: Int, bookmarked: Boolean)
}
