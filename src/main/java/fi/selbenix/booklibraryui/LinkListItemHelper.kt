/*
 * Binds one category-list link row: its dividers and top margin, the title in the provider's font
 * and colour, a selectable press background, a click callback and an optional icon. The font,
 * colour and divider margin are resolved once at construction and reused for every row bound
 * through updateView.
 */
package fi.selbenix.booklibraryui

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fi.selbenix.booklibraryui.binding.ColorProvider
import fi.selbenix.booklibraryui.binding.FontProvider
import fi.selbenix.booklibraryui.databinding.BooklibraryuiCategoryListItemBinding

internal class LinkListItemHelper(
    context: Context,
    private val categoryListIconProvider: CategoryListIconProvider?
) {
    private val fontProvider: FontProvider = Provider.fontProvider
    private val colorProvider: ColorProvider = Provider.colorProvider
    /**
     * Falls back to the default typeface when the font provider supplies none.
     */
    private val itemFont: Typeface = fontProvider.categoryListItemFont ?: Typeface.DEFAULT
    private val topDividerMargin: Int = context.resources.getDimensionPixelSize(R.dimen.booklibraryui_detail_divider_top_margin)

    fun updateView(
        context: Context,
        binding: BooklibraryuiCategoryListItemBinding,
        showTopDivider: Boolean,
        addMarginForTopDivider: Boolean,
        showBottomDivider: Boolean,
        showGenericIconIfIdentifierIsNull: Boolean,
        linkTitle: String,
        linkIconIdentifier: String?,
        onClickListener: ((String) -> Unit)
    ) {
        // The cast throws if the root's params are not RecyclerView.LayoutParams; the top margin
        // is then changed in place on this object.
        val layoutParams = ((binding.root.layoutParams) as RecyclerView.LayoutParams)
        // The top margin stays nonzero only when the divider is shown and a margin is requested;
        // every other branch resets it to 0, so a recycled row never keeps an old margin.
        if (showTopDivider) {
            binding.booklibraryuiCategoryListItemTopDivider.visibility = View.VISIBLE
            if (addMarginForTopDivider) {
                val margin = topDividerMargin
                layoutParams.topMargin = margin
            } else {
                layoutParams.topMargin = 0
            }
        } else {
            binding.booklibraryuiCategoryListItemTopDivider.visibility = View.GONE
            layoutParams.topMargin = 0
        }
        binding.categoryListItem.text = linkTitle
        binding.categoryListItem.setTextColor(colorProvider.categoryListItemColor)
        binding.categoryListItem.typeface = itemFont
        binding.categoryListItemArrow.visibility = View.VISIBLE
        binding.root.isClickable = true
        binding.root.isFocusable = true
        val outValue = TypedValue()
        // Resolves the theme's selectableItemBackground to a resource id so the row shows standard
        // press feedback.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        binding.root.setBackgroundResource(outValue.resourceId)
        // The callback receives the title, so callers identify the tapped link by that string.
        binding.root.setOnClickListener {
            onClickListener.invoke(linkTitle)
        }
        if (showBottomDivider) {
            binding.booklibraryuiCategoryListItemDivider.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the divider's space, so the row height is the same
            // either way.
            binding.booklibraryuiCategoryListItemDivider.visibility = View.INVISIBLE
        }

        setIcon(binding, showGenericIconIfIdentifierIsNull, linkIconIdentifier)
    }

    private fun hideIcon(binding: BooklibraryuiCategoryListItemBinding) {
        binding.booklibraryuiCategoryListItemIcon.visibility = View.GONE
    }

    private fun setIcon(
        binding: BooklibraryuiCategoryListItemBinding,
        showGenericIconIfIdentifierIsNull: Boolean,
        linkIconIdentifier: String?
    ) {
        // Without an icon provider no row shows an icon, whatever the flags say.
        if (categoryListIconProvider == null) {
            hideIcon(binding)
            return
        }

        // The icon is shown unless the identifier is null and the generic icon is not wanted; with
        // a null identifier, iconForCategory receives null.
        if ((linkIconIdentifier == null && showGenericIconIfIdentifierIsNull) || linkIconIdentifier != null) {
            binding.booklibraryuiCategoryListItemIcon.visibility = View.VISIBLE
            binding.booklibraryuiCategoryListItemIcon.setImageResource(categoryListIconProvider.iconForCategory(linkIconIdentifier))
        } else {
            hideIcon(binding)
        }
    }
}
