/*
 * Turns a TocEntry into display data for one table-of-contents row, or builds a summary row for
 * the total duration. fromTocEntry derives the row's title, formatted duration and Type, and
 * isClickable then depends only on that Type.
 */
package fi.selbenix.audiobooks

import android.content.Context

data class TocEntryViewModel(
    val title: String,
    val duration: String?,
    val type: Type,
    val tocEntry: TocEntry? = null
) {

    enum class Type {
        SELECTED,
        NOT_PLAYABLE,
        UNSELECTED,
        TOTAL_DURATION
    }

    val isClickable: Boolean
        get() = type == Type.SELECTED || type == Type.UNSELECTED

    companion object {
        fun fromTocEntry(
            context: Context,
            entry: TocEntry,
            position: Int,
            selected: Boolean
        ): TocEntryViewModel {

            // Position is zero-based, so the entry at position 0 is shown as track 1. A null or
            // blank title falls back to the string with only the number.
            var title =
                if (entry.title.isNullOrBlank()) {
                    context.resources.getString(R.string.audiobooksTrack, position + 1)
                } else {
                    context.resources.getString(
                        R.string.audiobooksTrackTitle,
                        position + 1,
                        entry.title
                    )
                }

            // When the resource flag turns icons off, the selected row is marked by putting a
            // symbol in front of its title.
            if (!context.resources.getBoolean(R.bool.audiobooks_use_icons_in_toc)) {
                if (selected) {
                    title = "\u25B6\uFE0F $title"
                }
            }

            val duration =
                if (entry.duration != null) {
                    DurationFormatter.formatSeconds(entry.duration)
                } else {
                    null
                }

            // Selection wins over disk state: a selected entry is SELECTED even when it is not on
            // disk, and isPlayable is not checked.
            val type =
                if (selected) {
                    Type.SELECTED
                } else if (!entry.isOnDisk) {
                    Type.NOT_PLAYABLE
                } else {
                    Type.UNSELECTED
                }

            return TocEntryViewModel(
                title,
                duration,
                type,
                entry
            )
        }

        fun totalDuration(duration: Int): TocEntryViewModel {
            return TocEntryViewModel(
                "",
                DurationFormatter.formatSeconds(duration),
                Type.TOTAL_DURATION,
                null
            )
        }
    }
}
