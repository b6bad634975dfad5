/*
 * Defines how an article screen asks for its segments. Callers pass article-specific values, such
 * as the article, wrapper, activity observable and height. Implementations supply any shared
 * dependencies. Every method returns a star-projected Segment, so callers can treat the segments
 * uniformly.
 */
package fi.hs.android.article.koin

import fi.hs.android.appnexus.AdVisibility
import fi.hs.android.article.ArticleReloadTrigger
import fi.hs.android.article.Wrapper
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.providers.AdProviderWrapper
import fi.hs.android.common.api.providers.FileChooserListener
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.Observable
import java.util.concurrent.atomic.AtomicInteger

interface ArticleSegmentProvider {

    /**
     * idCounter is an AtomicInteger passed in by the caller, so one counter can be shared between
     * segments rather than created per call.
     */
    fun body(
        adProviderWrapper: AdProviderWrapper,
        adVisibility: AdVisibility,
        article: Article,
        articleOrigin: RemoteConfig.Ads.ArticleOrigin,
        fileChooserListener: FileChooserListener,
        idCounter: AtomicInteger,
        isActive: Observable<Boolean>,
        reloadTrigger: ArticleReloadTrigger,
        wrapper: Wrapper,
        height: Int
    ): Segment<*>

    /**
     * pageId may be null.
     */
    fun links(article: Article, pageId: String?, wrapper: Wrapper): Segment<*>

    fun tags(article: Article, wrapper: Wrapper): Segment<*>

    fun previewSnippet(
        article: Article,
        wrapper: Wrapper,
        isActive: Observable<Boolean>,
        fileChooserListener: FileChooserListener,
        height: Int
    ): Segment<*>
}
