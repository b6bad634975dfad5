/*
 * Body part for a quote made of several styled text readers. It emits one citation row per reader,
 * placed after an optional spacer chosen from the previous part.
 */
package fi.hs.android.article.segments

import android.content.Context
import android.text.Spanned
import com.fenravo.android.function.Reader
import fi.hs.android.article.Wrapper
import fi.hs.android.article.delegate.ArticleBodyCitationDelegate
import fi.hs.android.article.koin.ArticleDelegateProvider
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.providers.FileChooserListener
import fi.hs.android.common.api.providers.SegmentProvider
import fi.hs.android.recyclerviewsegment.Segment.SegmentTransaction
import info.ljungqvist.yaol.Observable

class Blockquote(
    val body: List<Reader<Context, Spanned>>, val wrapper: Wrapper
) : RealBodyPart() {
    /**
     * Counts one paragraph per reader, so an empty body counts as zero.
     */
    override val paragraphCount: Int = body.size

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
        // An empty body adds nothing, not even the spacer.
        if (paragraphCount > 0) {
            // Adds a spacer row first, and only when getSpacing returns a dimension for this part
            // following prevBodyPart.
            getSpacing(prevBodyPart, this)?.let { dimenEnum ->
                val spacer = provider.articleResourceSpacer(wrapper, dimenEnum)
                transaction.add(spacer.delegate, spacer.data(article, dimenEnum))
            }
            // Looks up the blockquote delegate again for each reader, but every row reuses the
            // citation data type.
            body.forEach { citation ->
                transaction.add(provider.articleBodyBlockquote(wrapper).delegate, ArticleBodyCitationDelegate.Data(article, citation))
            }
        }
    }
}
