package fi.selbenix.common.ui.tabbar

/**
 * A tab page told when it is shown and hidden.
 */
interface TabVisibility {
    fun onTabVisibilityChanged(isVisible: Boolean)
}
