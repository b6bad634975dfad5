/*
 * Wraps the parsed page set and answers lookups by id, feed type or feature type, counting only
 * pages whose split test variant is active. Each lookup calls filterActivePages, which asks
 * splitTests about every page again on each call. Iterating the object as a Set still yields all
 * pages, inactive ones included, because the Set members are delegated to pages.
 */
package fi.hs.android.remoteconfig.model

import com.fenravo.android.extensions.isNotFalse

import fi.hs.android.common.api.config.RemoteConfig

internal data class Pages(
    private val pages: Set<RemoteConfig.Page>,
    private val splitTests: RemoteConfig.SplitTests
) : RemoteConfig.Pages, Set<RemoteConfig.Page> by pages {

    /**
     * Returns null both when no page has the id and when the matching page's variant is inactive.
     */
    override fun pageById(id: String): RemoteConfig.Page? =
        filterActivePages().find { it.id == id }

    override fun feedPage(id: String): RemoteConfig.Page.FeedPage? = filterActivePages()
        .filterIsInstance<FeedPage>()
        .find { it.id == id }

    override fun feedPages(feedType: RemoteConfig.Page.FeedType): Collection<RemoteConfig.Page.FeedPage> =
        filterActivePages()
            .filterIsInstance<FeedPage>()
            .filter { it.feedType == feedType }

    override fun featurePages(featureType: RemoteConfig.Page.FeatureType): Collection<RemoteConfig.Page.FeaturePage> =
        filterActivePages()
            .filterIsInstance<RemoteConfig.Page.FeaturePage>()
            .filter { it.featureType == featureType }

    override fun linkPage(id: String): RemoteConfig.Page.Link? =
        filterActivePages()
            .filterIsInstance<LinkPage>()
            .firstOrNull { it.id == id }

    // Pages without a split test variant, or whose variant is active
    private fun filterActivePages(): List<RemoteConfig.Page> =
        pages.filter { page ->
            page.splitTestVariant?.let { splitTests.isVariantActive(it) }.isNotFalse()
        }
}
