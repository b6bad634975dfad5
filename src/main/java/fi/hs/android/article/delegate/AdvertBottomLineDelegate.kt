/*
 * Advert bottom-line row that only inflates its layout and takes no data from the article at bind
 * time.
 */
package fi.hs.android.article.delegate

import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleAdvertBottomLineBinding

class AdvertBottomLineDelegate(
    wrapper: Wrapper,
) : ArticleDefaultDelegate<ArticleAdvertBottomLineBinding>(
    ArticleAdvertBottomLineBinding::inflate,
    wrapper
) {
    override fun onBindData(binding: ArticleAdvertBottomLineBinding, data: Data) {
        // Do nothing
    }
}
