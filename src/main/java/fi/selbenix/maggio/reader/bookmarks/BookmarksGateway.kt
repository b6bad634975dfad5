package fi.selbenix.maggio.reader.bookmarks

/**
 * Stores the pages the reader has bookmarked, per issue.
 */
interface BookmarksGateway
