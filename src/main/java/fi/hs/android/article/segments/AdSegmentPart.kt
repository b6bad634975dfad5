/*
 * Adds an in-article ad as one article body part. Its add method first inserts a spacer row when
 * getSpacing yields a value between the previous part and this one. It then always appends an ad
 * segment built from the injected provider and config, the given height and the activity flag.
 */
package fi.hs.android.article.segments

import fi.hs.android.article.Wrapper
import fi.hs.android.article.koin.ArticleDelegateProvider
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.providers.AdProvider
import fi.hs.android.common.api.providers.FileChooserListener
import fi.hs.android.common.api.providers.SegmentProvider
import fi.hs.android.common.themeRes
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.Observable
import java.util.concurrent.atomic.AtomicInteger

internal class AdSegmentPart(
    private val adProvider: AdProvider,
    private val adConfig: RemoteConfig.Ads.AdConfig,
    private val idCounter: AtomicInteger,
    private val wrapper: Wrapper,
) : RealBodyPart() {

    override fun add(
        provider: ArticleDelegateProvider,
        segmentProvider: SegmentProvider,
        transaction: Segment.SegmentTransaction,
        fileChooserListener: FileChooserListener,
        article: Article,
        isActive: Observable<Boolean>,
        prevBodyPart: BodyPart?,
        height: Int,
    ) {
        // A null spacing skips only the spacer; the ad segment is still added.
        getSpacing(prevBodyPart, this@AdSegmentPart)?.let { spacing ->
            val delegate = provider.articleResourceSpacer(wrapper, spacing.toInt())
            // getAndIncrement hands this row the counter's current value and advances it, so parts
            // sharing the counter get distinct ids.
            transaction.add(
                delegate.delegate,
                delegate.data(article, idCounter.getAndIncrement())
            )
        }

        transaction.addSegment(
            segmentProvider.createInArticleAdSegment(
                adConfig = adConfig,
                adIdSuffix = null,
                adProvider = adProvider,
                article = article,
                isActive = isActive,
                height = height,
                themeRes = article.themeRes,
            )
        )
    }
}
