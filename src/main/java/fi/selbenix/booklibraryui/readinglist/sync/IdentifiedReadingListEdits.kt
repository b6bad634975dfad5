package fi.selbenix.booklibraryui.readinglist.sync

/**
 * List of reading list edits with unique IDs.
 */
internal data class IdentifiedReadingListEdits(val edits: List<IdentifiedReadingListEdit>)
