/*
 * Pager adapter over a mixed list of article and ad ids. Article pages become fragments that
 * subclasses supply through createFragment. It can also find the article closest to a given ad.
 */
package fi.hs.android.article

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.fenravo.android.orThrowIfDebug
import fi.hs.android.appnexus.AdVisibility
import fi.hs.android.common.api.AdId
import fi.hs.android.common.api.ArticleId
import fi.hs.android.common.api.Id
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.richiead.RichieAdCacheViewModel
import fi.hs.android.richiead.SlotAdFlightPagerAdapter
import fi.selbenix.ads.AdManager

abstract class AbstractArticleViewPagerAdapter(
    fm: FragmentManager,
    adManager: AdManager,
    adVisibility: AdVisibility,
    settings: Settings,
    adCache: RichieAdCacheViewModel,
    articleIds: List<Id>
) : SlotAdFlightPagerAdapter<Id>(fm, adManager, adVisibility, settings, adCache, articleIds) {

    /**
     * Pages that are not articles are unexpected here. When orThrowIfDebug does not throw, an
     * empty Fragment is returned as the fallback.
     */
    override fun getFragment(page: Id): Fragment {
        return (page as? ArticleId)?.let { articleId ->
            createFragment(articleId)
        }.orThrowIfDebug("page $page should be ArticleId here") { Fragment() }
    }

    fun getNearbyArticle(adId: AdId): ArticleId? {
        val positionOfPage = getPositionOfPage(adId)
        // A negative position means the ad is not in the page list, so there is no neighbour to
        // search for.
        if (positionOfPage < 0) {
            return null
        }
        return getClosestMatchingPage(positionOfPage) { it is ArticleId } as ArticleId?
    }

    abstract fun createFragment(articleId: ArticleId): AbstractArticleViewFragment
}
