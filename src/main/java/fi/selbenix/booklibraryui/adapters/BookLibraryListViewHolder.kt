package fi.selbenix.booklibraryui.adapters

import androidx.recyclerview.widget.RecyclerView
import fi.selbenix.booklibraryui.binding.adapters.BookListItemBindingOverrideAdapter

/**
 * One book of a book list; keeps the (possibly host-supplied) item binding.
 */
class BookLibraryListViewHolder(val binding: BookListItemBindingOverrideAdapter) : RecyclerView.ViewHolder(binding.root)
