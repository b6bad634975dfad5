/*
 * Wires the article feature into Koin. It registers an ArticleSegmentProvider singleton that turns
 * each segment request into a call to one of the segment factory functions. Shared dependencies
 * are captured once when the provider is created and are added to the per-call arguments the
 * caller supplies. The module also holds singletons for the delegate, crumb, helper and tracker
 * classes, plus two view model definitions.
 */
package fi.hs.android.article.koin

import com.fenravo.android.koin.snapModule
import fi.hs.android.appnexus.AdVisibility
import fi.hs.android.article.ArticleContentSegment
import fi.hs.android.article.ArticleDelegateHelper
import fi.hs.android.article.ArticleReloadTrigger
import fi.hs.android.article.CrumbHandler
import fi.hs.android.article.TotalHtmlWebViewCache
import fi.hs.android.article.Wrapper
import fi.hs.android.article.articleViewTracker.ArticleViewTracker
import fi.hs.android.article.segments.ArticleBodyContentParser
import fi.hs.android.article.segments.BodySegmentData
import fi.hs.android.article.segments.LinksSegmentData
import fi.hs.android.article.segments.TagsSegmentData
import fi.hs.android.article.segments.createArticleBodySegment
import fi.hs.android.article.segments.createArticleLinksSegment
import fi.hs.android.article.segments.createArticlePreviewSnippet
import fi.hs.android.article.segments.createArticleTagsSegment
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.providers.AdProviderWrapper
import fi.hs.android.common.api.providers.FileChooserListener
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.Observable
import java.util.concurrent.atomic.AtomicInteger
import org.koin.androidx.viewmodel.dsl.viewModel

/**
 * Holds the parser, delegate provider and remote-config observable for the provider's whole life.
 * Each override passes its own arguments through unchanged and puts the captured values where the
 * factory expects them, so callers never see those dependencies.
 */
internal fun createArticleSegmentProvider(
    articleBodyContentParser: ArticleBodyContentParser,
    provider: ArticleDelegateProvider,
    remoteConfigComponent: Observable<RemoteConfig>
): ArticleSegmentProvider = object : ArticleSegmentProvider {

    // This narrows the interface's Segment<*> return type to Segment<BodySegmentData>, which
    // Kotlin allows as a covariant override. The parser goes in after article and the
    // remote-config observable after reloadTrigger, matching createArticleBodySegment's parameter
    // order.
    override fun body(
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
    ): Segment<BodySegmentData> = createArticleBodySegment(
        adProviderWrapper,
        adVisibility,
        article,
        articleBodyContentParser,
        articleOrigin,
        fileChooserListener,
        idCounter,
        isActive,
        reloadTrigger,
        remoteConfigComponent,
        wrapper,
        height
    )

    // Links and tags need only the delegate provider. Neither the parser nor the remote config is
    // passed to them.
    override fun links(
        article: Article,
        pageId: String?,
        wrapper: Wrapper
    ): Segment<LinksSegmentData> = createArticleLinksSegment(provider, article, pageId, wrapper)

    override fun tags(article: Article, wrapper: Wrapper): Segment<TagsSegmentData> {
        return createArticleTagsSegment(provider, article, wrapper)
    }

    // The preview snippet uses the parser but not the delegate provider or the remote config.
    override fun previewSnippet(
        article: Article,
        wrapper: Wrapper,
        isActive: Observable<Boolean>,
        fileChooserListener: FileChooserListener,
        height: Int
    ): Segment<*> = createArticlePreviewSnippet(
        articleBodyContentParser,
        article,
        wrapper,
        isActive,
        fileChooserListener,
        height
    )
}

val articleModule = snapModule {
    // The provider receives the Koin definition scope itself (this) rather than already resolved
    // values.
    single { ArticleDelegateProvider(this) }

    // The parser is built here, inside the definition, so with single there is exactly one parser,
    // shared by every segment the provider creates. The last two get() calls resolve
    // ArticleDelegateProvider and Observable<RemoteConfig> by type.
    single {
        createArticleSegmentProvider(
            ArticleBodyContentParser(
                get(),
                get(),
                get(),
                get(),
                get()
            ),
            get(),
            get()

        )
    }

    single { CrumbHandler(get(), get()) }

    single {
        ArticleDelegateHelper(get(), get(), get(), get())
    }

    single {
        ArticleViewTracker(get())
    }

    // Callers must supply parameters in this order, isActive and then a nullable cacheKey. Every
    // other constructor argument is resolved from the container.
    viewModel { (isActive: Boolean, cacheKey: String?)->
        ArticleContentSegment(get(), get(), get(), get(), isActive, cacheKey)
    }

    viewModel {
        TotalHtmlWebViewCache(get())
    }
}
