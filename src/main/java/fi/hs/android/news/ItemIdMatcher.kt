/*
 * Checks whether the news adapter's item at a given position has the stored item id.
 */
package fi.hs.android.news

class ItemIdMatcher(private val fragment: NewsFragment, private val itemId: Long) : (Int) -> Boolean {
    override fun invoke(adapterPosition: Int) = fragment.newsAdapter.getItemId(adapterPosition) == itemId
}
