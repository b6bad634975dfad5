/*
 * Binds the live-notification article head by running the base binding and then adding the
 * article's live data.
 */
package fi.hs.android.article.delegate

import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleHeadLiveNotificationBinding

class ArticleHeadLiveNotificationDelegate(
    wrapper: Wrapper,
) : AbstractArticleHeadLiveNotificationDelegate<ArticleHeadLiveNotificationBinding>(
    ArticleHeadLiveNotificationBinding::inflate,
    wrapper,
) {

    override fun onBindData(binding: ArticleHeadLiveNotificationBinding, data: Data) {
        // The base binding runs first; liveArticle is then set only when present, so a null leaves
        // the binding's earlier value.
        super.onBindData(binding, data)
        data.article.liveArticle?.let {
            binding.liveArticle = it
        }
    }
}
