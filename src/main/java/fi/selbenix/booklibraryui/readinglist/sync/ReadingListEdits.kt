package fi.selbenix.booklibraryui.readinglist.sync

import java.util.Date

/**
 * List of edits done to a reading list.
 *
 * @property edits List of edits to the reading list.
 * @property currentTime the current time.
 */
data class ReadingListEdits(val edits: List<ReadingListEdit>, val currentTime: Date)
