/*
 * A sealed set of RecyclerView view holders: each subclass keeps one generated binding for a row
 * layout and hands that binding's root view to the base holder. Because the hierarchy is sealed,
 * an adapter can match on holder kinds exhaustively.
 */
package fi.selbenix.booklibraryui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fi.selbenix.booklibraryui.binding.adapters.BookListItemBindingOverrideAdapter
import fi.selbenix.booklibraryui.databinding.BooklibraryuiCategoryListItemBinding
import fi.selbenix.booklibraryui.databinding.BooklibraryuiCompositionListItemBinding
import fi.selbenix.booklibraryui.databinding.BooklibraryuiFeaturedLogoHeaderBinding

internal sealed class CompositionListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    class Header(val binding: BooklibraryuiFeaturedLogoHeaderBinding) : CompositionListViewHolder(binding.root)

    class Item(val binding: BooklibraryuiCompositionListItemBinding) : CompositionListViewHolder(binding.root)

    class Link(val binding: BooklibraryuiCategoryListItemBinding) : CompositionListViewHolder(binding.root)

    /**
     * Unlike its siblings, this holder wraps BookListItemBindingOverrideAdapter rather than a
     * generated binding, but its root view is passed up in the same way.
     */
    class InlineBook(val binding: BookListItemBindingOverrideAdapter) : CompositionListViewHolder(binding.root)
}
