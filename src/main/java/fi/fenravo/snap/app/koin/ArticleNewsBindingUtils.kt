/*
 * Routes a news item click to the shared article click action, along with the clicked view's
 * context, analytics and the item data.
 */
package fi.fenravo.snap.app.koin

import android.view.View
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.news.NewsSegment
import fi.hs.android.news.onArticleClickAction

class ArticleNewsBindingUtils(private val analytics: Analytics) : (View, NewsSegment.Data) -> Unit {
    override fun invoke(view: View, data: NewsSegment.Data) {
        onArticleClickAction(view.context, analytics, data)
    }
}
