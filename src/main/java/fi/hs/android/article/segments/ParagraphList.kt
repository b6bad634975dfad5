/*
 * Turns a list of paragraph readers into list-item segments, one per paragraph, numbered from one.
 * Ordered and Unordered differ only in which pair of delegates they fetch from the provider for
 * the wrapper. add then picks the advert or the normal member of that pair from the article's
 * layout model and feeds every item through it into the transaction.
 */
package fi.hs.android.article.segments

import android.content.Context
import com.fenravo.android.function.Reader
import fi.hs.android.article.ArticleDelegate
import fi.hs.android.article.Wrapper
import fi.hs.android.article.delegate.ArticleBodyListDelegate
import fi.hs.android.article.koin.ArticleDelegateProvider
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.providers.FileChooserListener
import fi.hs.android.common.api.providers.SegmentProvider
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.Observable

/**
 * List body part; each paragraph is added as its own numbered list item.
 */
internal sealed class ParagraphList(
    val paragraphs: List<Reader<Context, CharSequence>>,
    val delegate: ArticleDelegate<ArticleBodyListDelegate.Data, *>,
    val advertDelegate: ArticleDelegate<ArticleBodyListDelegate.Data, *>
) : RealBodyPart() {

    /**
     * The whole list counts as a single paragraph however many items it holds, overriding the base
     * default of zero.
     */
    override val paragraphCount: Int = 1

    override fun add(
        provider: ArticleDelegateProvider,
        segmentProvider: SegmentProvider,
        transaction: Segment.SegmentTransaction,
        fileChooserListener: FileChooserListener,
        article: Article,
        isActive: Observable<Boolean>,
        prevBodyPart: BodyPart?,
        height: Int
    ) {
        // Only ARTICLE_LAYOUT_ADVERT selects advertDelegate; every other layout model gets the
        // normal delegate.
        val advert = when (article.layoutModel) {
            Article.LayoutModel.ARTICLE_LAYOUT_ADVERT -> advertDelegate
            else -> delegate
        }
        // Ordinals are one-based, so paragraphs a, b, c become items 1, 2, 3. An empty list adds
        // no segments at all.
        paragraphs.mapIndexed { index, paragraph ->
            ArticleBodyListDelegate.Data(
                ordinal = index + 1,
                paragraph = paragraph
            )
        }.forEach {
            // Items are added in list order, each as its own segment, so each ordinal matches the
            // item's position within this list.
            transaction.add(
                advert.delegate,
                it
            )
        }
    }

    /**
     * Fetches the ordered-list delegates for the wrapper; Unordered below does the same with the
     * unordered ones.
     */
    class Ordered(
        provider: ArticleDelegateProvider,
        paragraphs: List<Reader<Context, CharSequence>>,
        wrapper: Wrapper
    ) : ParagraphList(
        paragraphs,
        provider.articleBodyListOrdered(wrapper),
        provider.articleBodyListOrderedAdvert(wrapper)
    )

    class Unordered(
        provider: ArticleDelegateProvider,
        paragraphs: List<Reader<Context, CharSequence>>,
        wrapper: Wrapper
    ) : ParagraphList(
        paragraphs,
        provider.articleBodyListUnordered(wrapper),
        provider.articleBodyListUnorderedAdvert(wrapper)
    )
}
