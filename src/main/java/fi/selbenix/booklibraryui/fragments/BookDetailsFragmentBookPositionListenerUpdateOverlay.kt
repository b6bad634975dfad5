/*
 * Refreshes the progress overlay on the book details cover from the combined triple of completed
 * flag, position markers and positions. Only the marker under the book's text guid and the
 * position under its audio guid are used, so any other entries in the maps are ignored. Nothing
 * happens when the fragment has no progress overlay.
 */
package fi.selbenix.booklibraryui.fragments

import fi.selbenix.booklibraryui.BookProgressOverlay
import fi.selbenix.booklibraryui.audiobooks.Position
import fi.selbenix.booklibraryui.books.PositionMarker
import fi.selbenix.booklibraryui.databinding.BooklibraryuiFragmentBookDetailsBinding
import fi.selbenix.booklibraryui.library.audioGuid
import fi.selbenix.booklibraryui.library.textGuid
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.common.Guid

internal class BookDetailsFragmentBookPositionListenerUpdateOverlay(
    private val fragment: BookDetailsFragment,
    private val binding: BooklibraryuiFragmentBookDetailsBinding,
    private val metadata: Metadata
) : (Triple<Boolean, Map<Guid, PositionMarker>, Map<Guid, Position>>) -> Unit {
    override fun invoke(args: Triple<Boolean, Map<Guid, PositionMarker>, Map<Guid, Position>>) {
        val (isCompleted, positionMarker, position) = args
        val overlay: BookProgressOverlay? = fragment.progressOverlay
        // Either map lookup yields null when its guid is missing. The guids come from the captured
        // metadata, while isMusic is read from the fragment's current metadata and falls back to
        // false when that is null.
        overlay?.update(
            binding.booklibraryuiDetailCoverHeaderContainer.booklibraryuiProgressOverlay.root,
            binding.booklibraryuiDetailCoverHeaderContainer.booklibraryuiProgressOverlay.booklibraryuiProgressOverlayText,
            positionMarker[metadata.textGuid],
            position[metadata.audioGuid],
            isCompleted,
            fragment.metadata?.isMusic ?: false
        )
    }
}
