/*
 * Feeds a RecyclerView with a list of category rows, optionally preceded by a non-clickable title
 * row when the booklibraryui_show_category_list_title resource is true. setCategories stores the
 * list and forces a full rebind. getItemCount and onBindViewHolder both shift adapter positions by
 * one when the title row is on, so row 1 shows category 0. Category rows are drawn by
 * LinkListItemHelper, which receives the divider flags, title, icon identifier and the click
 * callback.
 */
package fi.selbenix.booklibraryui.adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fi.selbenix.booklibraryui.CategoryDescription
import fi.selbenix.booklibraryui.CategoryListIconProvider
import fi.selbenix.booklibraryui.LinkListItemHelper
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.binding.ColorProvider
import fi.selbenix.booklibraryui.binding.FontProvider
import fi.selbenix.booklibraryui.databinding.BooklibraryuiCategoryListItemBinding

class AllBooksCategoryListAdapter(
    private val layoutInflater: LayoutInflater,
    categoryListIconProvider: CategoryListIconProvider?,
    private val onClickListener: (String) -> Unit,
) : RecyclerView.Adapter<CategoryListItemViewHolder>() {

    private val fontProvider: FontProvider = Provider.fontProvider
    private val colorProvider: ColorProvider = Provider.colorProvider
    private val titleFont: Typeface = fontProvider.categoryListTitleFont ?: Typeface.DEFAULT
    /**
     * Both flags are read once from resources at construction, so a change takes effect only with
     * a new adapter.
     */
    private val showCategoryListTitle: Boolean =
        layoutInflater.context.resources.getBoolean(R.bool.booklibraryui_show_category_list_title)
    private val showTopDivider: Boolean =
        layoutInflater.context.resources.getBoolean(R.bool.booklibraryui_show_category_list_top_divider)
    private val linkListItemHelper = LinkListItemHelper(layoutInflater.context, categoryListIconProvider)
    private var categories: List<CategoryDescription>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryListItemViewHolder {
        val inflater = layoutInflater
        val binding = BooklibraryuiCategoryListItemBinding.inflate(inflater, parent, false)

        return CategoryListItemViewHolder(binding)
    }

    fun setCategories(categories: List<CategoryDescription>?) {
        this.categories = categories
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CategoryListItemViewHolder, position: Int) {
        val context = layoutInflater.context
        val binding = holder.binding

        // The title row explicitly clears click handling, focus and background, so it does not
        // react like a category link.
        if ((position == 0) && showCategoryListTitle) {
            binding.categoryListItem.text = context.getString(R.string.booklibraryui_categories)
            binding.categoryListItem.setTextColor(colorProvider.primaryDarkColor)
            binding.categoryListItem.typeface = titleFont
            binding.categoryListItemArrow.visibility = View.GONE
            binding.root.isClickable = false
            binding.root.isFocusable = false
            binding.root.setOnClickListener(null)
            binding.root.background = null
            binding.booklibraryuiCategoryListItemDivider.visibility = View.INVISIBLE
        } else {
            val titleOffset = if (showCategoryListTitle) 1 else 0
            val index = if (titleOffset != 0) (position - 1) else position
            // Only the first category row may get a top divider: position 1 with a title row,
            // position 0 without.
            val showTopDivider = position == titleOffset && this.showTopDivider
            // With a title row, the last of N categories sits at position N, so that row alone
            // loses its bottom divider; e.g. three categories fill positions 1 to 3, and position
            // 3 has none.
            val showBottomDivider = (this.categories == null) || (position != this.categories!!.size)
            val category = this.categories?.get(index)
            // A null category list gives an empty title and no icon.
            val categoryName = category?.title ?: ""

            linkListItemHelper.updateView(
                context,
                binding,
                showTopDivider,
                false,
                showBottomDivider,
                true,
                categoryName,
                category?.iconIdentifier,
                onClickListener
            )
        }
    }

    override fun getItemCount(): Int {
        val itemCount = this.categories?.size ?: 0
        val titleOffset = if (showCategoryListTitle) 1 else 0

        // An empty or null list gives zero rows, so the title row is never shown on its own.
        return if (itemCount > 0) itemCount + titleOffset else 0
    }

    override fun getItemViewType(position: Int): Int {
        return if ((position == 0) && showCategoryListTitle) Type.HEADER.ordinal else Type.ITEM.ordinal
    }

    enum class Type {
        HEADER,
        ITEM
    }
}
