package fi.selbenix.booklibraryui

import android.view.View
import androidx.databinding.DataBindingUtil
import fi.selbenix.booklibraryui.databinding.BooklibraryuiBookCoverOverlayBinding
import fi.selbenix.booklibraryui.library.Item

/**
 * Shows the overlay the configured [BookCoverOverlayProvider] gives for an item's cover in the
 * `booklibraryui_book_cover_overlay` view, or hides it.
 */
internal object BookCoverOverlayHandler {
    fun updateCoverOverlay(item: Item, overlayView: View, type: BookCoverOverlayProvider.Type) {
        val description = Provider.coverOverlayProvider?.overlayForBookCover(item.guid, type)
        val binding = DataBindingUtil.getBinding<BooklibraryuiBookCoverOverlayBinding>(overlayView)
            ?: BooklibraryuiBookCoverOverlayBinding.bind(overlayView)
        overlayView.visibility = if (description != null) View.VISIBLE else View.GONE
        binding.booklibraryuiBookListItemCoverOverlayTitle.text = description?.title
        binding.booklibraryuiBookListItemCoverOverlayDescription.text = description?.description
    }
}
