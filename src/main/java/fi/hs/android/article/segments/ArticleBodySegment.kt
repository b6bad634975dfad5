/*
 * Builds the list segment for an article's body by passing every rendering dependency to
 * ArticleBodyContentParser.addDelegates, which adds the body's delegates to the segment
 * transaction. The segment's data only wraps the given article in an immutable observable, so all
 * other inputs come from the captured parameters.
 */
package fi.hs.android.article.segments

import fi.hs.android.appnexus.AdVisibility
import fi.hs.android.article.ArticleReloadTrigger
import fi.hs.android.article.Wrapper
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.providers.AdProviderWrapper
import fi.hs.android.common.api.providers.FileChooserListener
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable
import java.util.concurrent.atomic.AtomicInteger

internal fun createArticleBodySegment(
    adProviderWrapper: AdProviderWrapper,
    adVisibility: AdVisibility,
    article: Article,
    articleBodyContentParser: ArticleBodyContentParser,
    articleOrigin: RemoteConfig.Ads.ArticleOrigin,
    fileChooserListener: FileChooserListener,
    idCounter: AtomicInteger,
    isActive: Observable<Boolean>,
    reloadTrigger: ArticleReloadTrigger,
    remoteConfig: Observable<RemoteConfig>,
    wrapper: Wrapper,
    height: Int
) = object : Segment<BodySegmentData>() {
    override val observable = BodySegmentData(article).immutableObservable()

    // The data argument is ignored. remoteConfig is read through its current value when the update
    // runs, which takes a snapshot rather than subscribing to later config changes.
    override val update: (SegmentTransaction, BodySegmentData) -> Unit = { transaction, _ ->
        articleBodyContentParser.addDelegates(
            adProviderWrapper,
            adVisibility,
            fileChooserListener,
            remoteConfig.value,
            article,
            isActive,
            articleOrigin,
            reloadTrigger,
            transaction,
            wrapper,
            idCounter,
            height,
        )
    }
}
