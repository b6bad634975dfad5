package fi.selbenix.booklibraryui.binding.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import fi.selbenix.booklibraryui.databinding.BooklibraryuiBookCoverOverlayBinding
import fi.selbenix.booklibraryui.databinding.BooklibraryuiBookListItemBinding

/**
 * Default adapter: inflates the library's own book list item layout and hands its views on.
 */
class DefaultBookListItemBindingOverrideAdapter(layoutInflater: LayoutInflater, parentView: ViewGroup) :
    BookListItemBindingOverrideAdapter {
    private val binding = BooklibraryuiBookListItemBinding.inflate(layoutInflater, parentView, false)

    override val root: View = binding.root
    override val bookListItemAuthor: TextView = binding.bookListItemAuthor
    override val bookListItemCover: ImageView = binding.bookListItemCover
    override val bookListItemTitle: TextView = binding.bookListItemTitle
    override val bookListListenButton: ImageView = binding.bookListListenButton
    override val bookListListenDiskButton: ImageView = binding.bookListListenDiskButton
    override val bookListReadButton: ImageView = binding.bookListReadButton
    override val bookListReadDiskButton: ImageView = binding.bookListReadDiskButton
    override val booklibraryBookCoverOverlay: BooklibraryuiBookCoverOverlayBinding = binding.booklibraryBookCoverOverlay
    override val booklibraryuiBookListItemCoverPositioningContainer: View = binding.booklibraryuiBookListItemCoverPositioningContainer
    override val booklibraryuiBookListItemCoverSelectedOverlay: View = binding.booklibraryuiBookListItemCoverSelectedOverlay
    override val booklibraryuiBookListItemRatingContainer: View = binding.booklibraryuiBookListItemRatingContainer
    override val booklibraryuiBookListItemRatingIcon: ImageView = binding.booklibraryuiBookListItemRatingIcon
    override val booklibraryuiBookListItemRatingLabel: TextView = binding.booklibraryuiBookListItemRatingLabel
    override val booklibraryuiProgressOverlay: ProgressOverlayBindingOverrideAdapter =
        DefaultProgressOverlayBindingOverrideAdapter(binding.booklibraryuiProgressOverlay)
}
