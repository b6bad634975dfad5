package fi.selbenix.booklibraryui.binding.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import fi.selbenix.booklibraryui.databinding.BooklibraryuiBookCoverOverlayBinding

/**
 * The views the book list item code needs, without tying it to one generated binding class. A host
 * app may hand in its own layout through [fi.selbenix.booklibraryui.BindingOverrideAdapterFactory].
 */
interface BookListItemBindingOverrideAdapter {
    val root: View
    val bookListItemAuthor: TextView
    val bookListItemCover: ImageView
    val bookListItemTitle: TextView
    val bookListListenButton: ImageView
    val bookListListenDiskButton: ImageView
    val bookListReadButton: ImageView
    val bookListReadDiskButton: ImageView
    val booklibraryBookCoverOverlay: BooklibraryuiBookCoverOverlayBinding
    val booklibraryuiBookListItemCoverPositioningContainer: View
    val booklibraryuiBookListItemCoverSelectedOverlay: View
    val booklibraryuiBookListItemRatingContainer: View
    val booklibraryuiBookListItemRatingIcon: ImageView
    val booklibraryuiBookListItemRatingLabel: TextView
    val booklibraryuiProgressOverlay: ProgressOverlayBindingOverrideAdapter
}
