package fi.selbenix.booklibraryui.readinglist.sync

import fi.selbenix.booklibraryui.model.ReadingList

fun mergeReadingListEdits(edits: List<IdentifiedReadingListEdit>?, readingList: ReadingList?): List<ReadingListItem> {
    val additions = edits
        ?.filter { it.edit.newState == ReadingListEdit.NewState.ACTIVE }
        ?.map { ReadingListItem(guid = it.edit.contentGuid, addDate = it.edit.changedAt) }
        .orEmpty()

    val deletions = edits
        ?.filter { it.edit.newState == ReadingListEdit.NewState.REMOVED }
        ?.map { it.edit.contentGuid }
        .orEmpty()

    // Removals apply to both existing items and additions, so a guid both added and removed is
    // dropped. A null reading list always yields an empty list.
    return readingList?.items
        ?.plus(additions)
        ?.filterNot { deletions.contains(it.guid) }
        ?.distinctBy { it.guid }
        ?.sortedBy { it.guid.toString() }
        .orEmpty()
}
