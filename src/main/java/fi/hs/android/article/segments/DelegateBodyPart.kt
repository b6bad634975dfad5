/*
 * Base for body parts that map to exactly one delegate row. Subclasses supply the row's data. The
 * add method places an optional spacer and then that row into the transaction, in that order.
 */
package fi.hs.android.article.segments

import fi.hs.android.article.ArticleDelegate
import fi.hs.android.article.Wrapper
import fi.hs.android.article.koin.ArticleDelegateProvider
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.providers.FileChooserListener
import fi.hs.android.common.api.providers.SegmentProvider
import fi.hs.android.recyclerviewsegment.Segment.SegmentTransaction
import info.ljungqvist.yaol.Observable

sealed class DelegateBodyPart<T: Any>(
    delegate: ArticleDelegate<in T, *>,
    val wrapper: Wrapper
) : RealBodyPart() {
    /**
     * The constructor accepts any delegate that consumes T or a supertype of it. This unchecked
     * cast narrows it to T so that add can pass data straight to it.
     */
    @Suppress("UNCHECKED_CAST")
    val delegate: ArticleDelegate<T, *> = delegate as ArticleDelegate<T, *>

    /**
     * Called once per add, so mutable state read here, such as a paragraph's gradient flag, is
     * captured when add runs.
     */
    abstract fun data(fileChooserListener: FileChooserListener, article: Article): T

    override fun add(
        provider: ArticleDelegateProvider,
        segmentProvider: SegmentProvider,
        transaction: SegmentTransaction,
        fileChooserListener: FileChooserListener,
        article: Article,
        isActive: Observable<Boolean>,
        prevBodyPart: BodyPart?,
        height: Int
    ) {
        // Builds the data before any spacer is added, so a throwing data call leaves the
        // transaction untouched.
        data(fileChooserListener, article)?.let { data ->
            getSpacing(prevBodyPart, this)?.let { dimenEnum ->
                val spacer = provider.articleResourceSpacer(wrapper, dimenEnum)
                transaction.add(spacer.delegate, spacer.data(article, dimenEnum))
            }
            // The row goes in after the spacer, which keeps the spacing above the item.
            transaction.add(delegate.delegate, data)
        }
    }
}
