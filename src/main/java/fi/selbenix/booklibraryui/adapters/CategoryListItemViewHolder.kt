package fi.selbenix.booklibraryui.adapters

import androidx.recyclerview.widget.RecyclerView
import fi.selbenix.booklibraryui.databinding.BooklibraryuiCategoryListItemBinding

/**
 * One row of the category list; keeps its binding.
 */
class CategoryListItemViewHolder(val binding: BooklibraryuiCategoryListItemBinding) : RecyclerView.ViewHolder(binding.root)
