/*
 * Shows one related-article link and opens that article when its container is tapped. Data pairs
 * the link with the nullable id of the page showing it. That page id goes into a RELATED
 * ArticleSource, which is built into the intent from the component provider.
 */
package fi.hs.android.article.delegate

import com.fenravo.android.extensions.activity
import fi.hs.android.article.ArticleDelegate
import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleLinkBinding
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.model.Link
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.recyclerviewsegment.HashCode
import fi.hs.android.recyclerviewsegment.hashCodeOf

class ArticleLinkDelegate(
    val componentProvider: ComponentProvider,
    wrapper: Wrapper
) : ArticleDelegate<ArticleLinkDelegate.Data, ArticleLinkBinding>(ArticleLinkBinding::inflate, wrapper) {

    override fun onBindData(binding: ArticleLinkBinding, data: Data) {
        binding.link = data.link
        binding.container.setOnClickListener {
            // If the tapped view has no activity, nothing is started.
            it.activity?.apply {
                startActivity(
                    componentProvider.createArticleActivityIntent(
                        it.context,
                        data.link.id,
                        ArticleSource.Builder.RELATED(data.pageId).build()
                    )
                )
            }
        }
    }

    /**
     * Builds the item for one link; pageId may be null.
     */
    fun data(link: Link, pageId: String?) = Data(link, pageId)

    /**
     * The HashCode comes from link.id alone, so pageId does not change it.
     */
    data class Data(
        val link: Link,
        val pageId: String?
    ) : HashCode by hashCodeOf(link.id)
}
