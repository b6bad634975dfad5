/*
 * Pages through an edition's articles, passing the ad, settings and article-list dependencies on
 * to AbstractArticleViewPagerAdapter and filling in its two hooks. Each article page is an
 * EditionArticleViewFragment bound to this adapter's single edition id. Ad pages come from
 * componentProvider's edition ad fragment for the given page index.
 */
package fi.hs.android.edition.article

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import fi.hs.android.appnexus.AdVisibility
import fi.hs.android.article.AbstractArticleViewFragment
import fi.hs.android.article.AbstractArticleViewPagerAdapter
import fi.hs.android.common.api.ArticleId
import fi.hs.android.common.api.EditionId
import fi.hs.android.common.api.Id
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.richiead.RichieAdCacheViewModel
import fi.selbenix.ads.AdManager

internal class EditionArticleViewPagerAdapter(
    fm: FragmentManager,
    adManager: AdManager,
    adVisibility: AdVisibility,
    settings: Settings,
    private val componentProvider: ComponentProvider,
    adCache: RichieAdCacheViewModel,
    articleIds: List<Id>,
    private val editionId: EditionId
) : AbstractArticleViewPagerAdapter(fm, adManager, adVisibility, settings, adCache, articleIds) {
    override fun createFragment(articleId: ArticleId): AbstractArticleViewFragment =
        EditionArticleViewFragment.createFragment(articleId, editionId)

    override fun getAdFragment(pageIndex: Int): Fragment =
        componentProvider.createRichieAdEditionFragment(pageIndex)
}
