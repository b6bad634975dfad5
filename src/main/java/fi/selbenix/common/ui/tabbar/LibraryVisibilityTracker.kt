package fi.selbenix.common.ui.tabbar

/**
 * Whether the library's tab is the one on screen.
 */
object LibraryVisibilityTracker {
    @JvmStatic
    var isLibraryVisible: Boolean = false
}
