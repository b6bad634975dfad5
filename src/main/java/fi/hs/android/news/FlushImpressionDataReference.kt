/*
 * Forwards an optional source string to the fragment's impression-data flush method.
 */
package fi.hs.android.news

class FlushImpressionDataReference(private val receiver: NewsFragment) : (String?) -> Unit {
    override fun invoke(it: String?) {
        receiver.flushImpressionData(it)
    }
}
