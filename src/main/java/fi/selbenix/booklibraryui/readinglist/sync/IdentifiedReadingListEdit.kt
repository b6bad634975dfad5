package fi.selbenix.booklibraryui.readinglist.sync

import java.util.UUID

/**
 * A reading list edit with a unique ID.
 */
data class IdentifiedReadingListEdit(
    val edit: ReadingListEdit,
    val identifier: UUID = UUID.randomUUID(),
)
