/*
 * Scrolls the fragment to the top first and then forces a reload by calling load with true.
 */
package fi.hs.android.news

class RefreshAction(private val fragment: NewsFragment) : () -> Unit {
    override fun invoke() {
        fragment.scrollToTop()
        fragment.load(true)
    }
}
