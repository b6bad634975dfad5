/*
 * Shows one row per (filter, count) pair, with the current selection highlighted, and reports taps
 * through the constructor callback. `setFilters` replaces the whole list and selection together
 * and rebinds every row.
 */
package fi.selbenix.booklibraryui.controllers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fi.selbenix.booklibraryui.binding.ColorProvider
import fi.selbenix.booklibraryui.databinding.BooklibraryuiMediaFilterPickerItemBinding

internal class FilterSelectorListAdapter(private val layoutInflater: LayoutInflater, private val onClickListener: (Filter) -> Unit) : RecyclerView.Adapter<FilterItemViewHolder>() {
    private var filters: List<Pair<Filter, Int>>? = null
    private var currentSelection: Filter? = null

    fun setFilters(filters: List<Pair<Filter, Int>>, currentSelection: Filter) {
        this.filters = filters
        this.currentSelection = currentSelection
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterItemViewHolder {
        return FilterItemViewHolder(BooklibraryuiMediaFilterPickerItemBinding.inflate(layoutInflater, parent, false))
    }

    override fun onBindViewHolder(holder: FilterItemViewHolder, position: Int) {
        // Only the first row shows the top divider; this is set before the early return so a
        // recycled holder never keeps a stale divider state.
        if (position == 0) {
            holder.binding.booklibraryuiFilterItemTopDivider.visibility = View.VISIBLE
        } else {
            holder.binding.booklibraryuiFilterItemTopDivider.visibility = View.GONE
        }

        // No rows are bound before `setFilters`, because the item count is zero then.
        val item = filters?.get(position) ?: return

        holder.binding.booklibraryuiFilterItemIcon.setImageResource(item.first.imageResourceId)
        holder.binding.booklibraryuiFilterItem.setText(item.first.titleResourceId)

        // Colours are read from `ColorProvider` at bind time, so a full rebind picks up new
        // colours.
        if (item.first == currentSelection) {
            holder.binding.root.setBackgroundColor(ColorProvider.filterListItemBackgroundSelectedColor)
        } else {
            holder.binding.root.setBackgroundColor(ColorProvider.filterListItemBackgroundColor)
        }

        holder.binding.booklibraryuiFilterItemCount.apply {
            visibility = View.VISIBLE
            // The count is always shown as plain digits; a pair (filter, 12) displays "12".
            text = item.second.toString()
        }

        // The listener is replaced on each bind, so a recycled row reports the filter it currently
        // shows.
        holder.binding.root.setOnClickListener {
            onClickListener.invoke(item.first)
        }
    }

    override fun getItemCount(): Int {
        return filters?.size ?: 0
    }
}
