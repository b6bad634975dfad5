/*
 * Holds the callback to run when more items should be loaded.
 */
package fi.hs.android.issues

class LoadMoreDelegateData(
    val onLoadMore: () -> Unit
)
