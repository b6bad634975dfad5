/*
 * A horizontal bottom navigation bar that rebuilds its item views from a theme and a menu list.
 * Both properties are observables joined into one subscription that exists only while the view is
 * attached to a window, so changes made while detached show up after the next attach. Each rebuild
 * inflates one item per menu entry, repaints the parent's background and reapplies the remembered
 * selected index. Taps are reported through SelectionListener.
 */
package fi.hs.android.bottomnavigation

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.fenravo.android.colorFromAttr
import com.fenravo.android.extensions.withTheme

import fi.hs.android.bottomnavigation.databinding.BottomNavigationItemBinding

import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.mutableObservable
import info.ljungqvist.yaol.android.runAndOnChangeOnMain

class BottomNavigationView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val themeObservable: MutableObservable<Int?> = mutableObservable(null)
    var theme: Int? by themeObservable

    private val menuObservable: MutableObservable<List<Item>> = mutableObservable(emptyList())
    var menu: List<Item> by menuObservable

    private var menuItems: List<BottomNavigationItem> = emptyList()
    // -1 means no item is selected. The value survives rebuilds, so a new menu gets the same index
    // reactivated.
    private var selected: Int = -1
    private var subscription: Subscription? = null
    var listener: SelectionListener? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The subscription is stored so that onDetachedFromWindow can close it. The block rebuilds
        // from the latest theme and menu pair.
        subscription =
            themeObservable
                .join(menuObservable) { theme, menu -> Pair(theme, menu) }
                .runAndOnChangeOnMain { (selectedTheme, menuList) ->

                    val contextToUse = selectedTheme?.let { context.withTheme(it) } ?: context

                    // Inflation attaches each item to this view, so the old items must be cleared
                    // first or they would pile up.
                    removeAllViews()

                    // The menu background is painted on the enclosing container
                    (parent as? ViewGroup)?.let { it.background = ColorDrawable(contextToUse.colorFromAttr(backgroundColorAttr)) }

                    menuItems =
                        menuList.mapIndexed { index, item ->
                            createBottomNavigationItem(contextToUse, index, item)
                        }

                    // If the old index is past the end of the new menu, no item is activated, but
                    // selected keeps the old value.
                    select(selected)
                    invalidate()
                }
    }

    fun createBottomNavigationItem(
        context: Context,
        index: Int,
        item: Item,
    ): BottomNavigationItem {
        val bottomNavigationItemBinding = BottomNavigationItemBinding.inflate(LayoutInflater.from(context), this, true)
        bottomNavigationItemBinding.item = item
        return bottomNavigationItemBinding.layout.apply {
            isSelectable = item.selectable
            setOnClickListener { view ->
                if (index == selected) {
                    listener?.onRefresh()
                } else {
                    // A non-selectable item leaves activation and selected unchanged but still
                    // reports onSelected.
                    if (item.selectable) {
                        // Items are matched to the tapped view by identity, and activate records
                        // the matching index as selected.
                        menuItems.forEachIndexed { i: Int, bottomNavigationItem: BottomNavigationItem ->
                            activate(bottomNavigationItem, i, view == bottomNavigationItem)
                        }
                    }
                    listener?.onSelected(view, index)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        subscription?.close()
        subscription = null
        super.onDetachedFromWindow()
    }

    fun getSize(): Int = menuItems.size

    fun getItem(index: Int): View = menuItems[index]

    // Matches on the text shown in each item's text label.
    fun findItem(text: String): View? = menuItems.find { it.text.text == text }

    // selected is stored even when the item is not selectable. For example, select(2) on a
    // non-selectable item deactivates every item but sets selected to 2, so a later tap on that
    // item calls onRefresh.
    fun select(index: Int) {
        selected = index
        menuItems.forEachIndexed { i, item ->
            activate(item, i, item.isSelectable && i == index)
        }
    }

    // Deactivating an item never clears selected; only activating one overwrites it.
    fun activate(
        item: BottomNavigationItem,
        index: Int,
        activate: Boolean,
    ) {
        item.isActivated = activate
        if (activate) {
            selected = index
        }
    }

    fun setSelectionListener(listener: SelectionListener?) {
        this.listener = listener
    }

    interface SelectionListener {
        fun onSelected(
            view: View,
            index: Int,
        )

        fun onRefresh()
    }

    companion object {
        /**
         * Wraps two lambdas as a SelectionListener.
         */
        fun selectionListener(
            selectedListener: (View, Int) -> Unit,
            refreshListener: () -> Unit,
        ): SelectionListener {
            return object : SelectionListener {
                override fun onSelected(
                    view: View,
                    index: Int,
                ) = selectedListener(view, index)

                override fun onRefresh() = refreshListener()
            }
        }
    }

    data class Item(
        val title: String,
        val iconUrl: String,
        val activeIconUrl: String?,
        val selectable: Boolean,
    )
}

private val backgroundColorAttr = R.attr.snap_color_bottommenu_bg
