package fi.selbenix.booklibraryui.readinglist.sync

import fi.selbenix.common.Guid

import java.util.Date

/**
 * Represents an edit that is done to a user's reading list.
 *
 * @property contentGuid of the content whose state was changed.
 * @property newState desired new state after the edit.
 * @property changedAt timestamp of the edit.
 */
data class ReadingListEdit(val contentGuid: Guid, val newState: NewState, val changedAt: Date = Date()) {
    /**
     * NewStateParser maps these to "active" and "removed"; a new constant needs a branch there.
     */
    enum class NewState {
        ACTIVE,
        REMOVED,
    }
}
