package fi.selbenix.booklibraryui.controllers

import androidx.recyclerview.widget.RecyclerView
import fi.selbenix.booklibraryui.databinding.BooklibraryuiMediaFilterPickerItemBinding

/**
 * One row of the media filter picker; keeps its binding.
 */
class FilterItemViewHolder(val binding: BooklibraryuiMediaFilterPickerItemBinding) : RecyclerView.ViewHolder(binding.root)
