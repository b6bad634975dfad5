/*
 * Turns a TocEntry into display data for one table-of-contents row: a title, a formatted duration,
 * and a Type that sets colors, icon and clickability in TocViewAdapter. A separate factory builds
 * the total-duration row, which has an empty title and no entry.
 */
package fi.selbenix.booklibraryui.audiobooks

import android.content.Context
import fi.selbenix.booklibraryui.R

internal data class TocEntryViewModel(
    val title: String,
    val duration: String?,
    val type: Type,
    val tocEntry: TocEntry? = null
) {
    /**
     * Only SELECTED and UNSELECTED rows are enabled, and TocViewAdapter.isEnabled reads this.
     */
    val isClickable
        get() = type == Type.SELECTED || type == Type.UNSELECTED

    enum class Type {
        SELECTED,
        NOT_PLAYABLE,
        UNSELECTED,
        TOTAL_DURATION
    }

    companion object {
        fun fromTocEntry(
            context: Context,
            entry: TocEntry,
            position: Int,
            selected: Boolean,
            isMusic: Boolean
        ): TocEntryViewModel {
            // A blank title falls back to a numbered track label, so position 0 gives track 1. For
            // music, the number is added to the real title.
            var entryTitle = when {
                entry.title.isNullOrBlank() ->
                    context.resources.getString(R.string.audiobooksTrack, position + 1)
                isMusic ->
                    context.resources.getString(R.string.audiobooksTrackTitle, position + 1, entry.title)
                else ->
                    entry.title
            }
            // Without icons, a selected row gets a marker glyph prefixed to its title, so the
            // selection still shows.
            if (!context.resources.getBoolean(R.bool.audiobooks_use_icons_in_toc) && selected) {
                entryTitle = "\u25B6\uFE0F $entryTitle"
            }
            return TocEntryViewModel(entryTitle, DurationFormatter.formatSeconds(entry.duration), if (selected) Type.SELECTED else Type.UNSELECTED, entry)
        }

        fun totalDuration(duration: Int): TocEntryViewModel {
            return TocEntryViewModel("", DurationFormatter.formatSeconds(duration), Type.TOTAL_DURATION)
        }
    }
}
