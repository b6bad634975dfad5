/*
 * Builds a segment that shows a preview snippet of an article's body. Its data wraps only the
 * article, and the update delegates to the parser's addArticlePreviewSnippetBodyParts with the
 * captured wrapper, active state, file chooser and height.
 */
package fi.hs.android.article.segments

import fi.hs.android.article.Wrapper
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.providers.FileChooserListener
import fi.hs.android.recyclerviewsegment.Segment
import fi.hs.android.recyclerviewsegment.Visibility
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable

internal fun createArticlePreviewSnippet(
    articleBodyContentParser: ArticleBodyContentParser,
    article: Article,
    wrapper: Wrapper,
    isActive: Observable<Boolean>,
    fileChooserListener: FileChooserListener,
    height: Int,
) = object : Segment<PreviewSnippetData>() {
    override val observable = PreviewSnippetData(article).immutableObservable()

    // An article with an empty body hides the whole segment, so no snippet rows are added for it.
    override val visibility = Visibility.create(article.body.isNotEmpty())

    override val update: (SegmentTransaction, PreviewSnippetData) -> Unit = { transaction, data ->
        with(articleBodyContentParser) {
            addArticlePreviewSnippetBodyParts(
                data.article,
                wrapper,
                isActive,
                transaction,
                fileChooserListener,
                height,
            )
        }
    }
}
