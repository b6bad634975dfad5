/*
 * A single no-argument callback for when an article scroll point is reached.
 */
package fi.hs.android.common.api.providers

interface PointInArticleReachedListener {
    fun onScrollPointReached()
}
