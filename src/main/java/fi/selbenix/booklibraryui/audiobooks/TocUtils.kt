/*
 * Finds the entry in an updated TOC that matches oldEntry's guid, so a selection survives a TOC
 * update.
 */
package fi.selbenix.booklibraryui.audiobooks

fun findOldEntryFromUpdatedToc(oldToc: Toc?, newToc: Toc, oldEntry: TocEntry?): TocEntry? {
    var newEntry: TocEntry?
    
    newEntry = oldToc?.let { old ->
        val oldEntryIndexes = old.entries.mapIndexedNotNull { index, entry ->
            if (entry.guid == oldEntry?.guid) index else null
        }
        val matchingEntryIndexes = newToc.entries.mapIndexedNotNull { index, entry ->
            if (entry.guid == oldEntry?.guid) index else null
        }

        val matchingEntry = if (matchingEntryIndexes.size >= 2) {
            // With duplicate guids, the rank of oldEntry.index among the old positions picks the
            // match of the same rank. For example, old [2,5], index 5 and new [3,7] give 7. An
            // unknown rank takes the last match.
            val matchIndex = matchingEntryIndexes.getOrNull(
                oldEntryIndexes.indexOf(oldEntry?.index ?: -1)
            ) ?: matchingEntryIndexes.lastOrNull() ?: -1
            newToc.entries[matchIndex]
        } else if (matchingEntryIndexes.size == 1) {
            newToc.entries[matchingEntryIndexes.first()]
        } else null

        matchingEntry
    }
    // Fallback when oldToc is null: the first guid match.
    if (newEntry == null) {
        newEntry = newToc.entries.firstOrNull { it.guid == oldEntry?.guid }
    }

    return newEntry
}
