/*
 * Plugs article-specific pages into the shared pager adapter. Every argument except
 * componentProvider goes to the base class, article pages become ArticleViewFragment instances,
 * and ad pages are built by componentProvider from the page index.
 */
package fi.hs.android.article

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import fi.hs.android.appnexus.AdVisibility
import fi.hs.android.common.api.ArticleId
import fi.hs.android.common.api.Id
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.richiead.RichieAdCacheViewModel
import fi.selbenix.ads.AdManager

/**
 * Adapter for individual article pages.
 */
class ArticleViewPagerAdapter(
    fm: FragmentManager,
    adManager: AdManager,
    adVisibility: AdVisibility,
    settings: Settings,
    private val componentProvider: ComponentProvider,
    adCache: RichieAdCacheViewModel,
    articleIds: List<Id>
) : AbstractArticleViewPagerAdapter(
    fm,
    adManager,
    adVisibility,
    settings,
    adCache,
    articleIds
) {

    /**
     * Each page gets a fresh fragment whose arguments carry the article id.
     */
    override fun createFragment(articleId: ArticleId): AbstractArticleViewFragment {
        return ArticleViewFragment.createFragment(articleId)
    }

    override fun getAdFragment(pageIndex: Int): Fragment {
        return componentProvider.createRichieAdFragment(pageIndex)
    }
}
