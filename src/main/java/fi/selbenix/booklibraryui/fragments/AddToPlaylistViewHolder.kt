package fi.selbenix.booklibraryui.fragments

import androidx.recyclerview.widget.RecyclerView
import fi.selbenix.booklibraryui.databinding.BooklibraryuiAddToPlaylistItemBinding

/**
 * One playlist row of the add-to-playlist screen; keeps its binding.
 */
class AddToPlaylistViewHolder(val binding: BooklibraryuiAddToPlaylistItemBinding) : RecyclerView.ViewHolder(binding.root)
