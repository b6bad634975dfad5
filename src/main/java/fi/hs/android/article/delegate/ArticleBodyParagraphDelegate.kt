/*
 * Delegate for a body paragraph that hands the shared ArticleParagraphDelegate logic this layout's
 * paragraph text view and its preview snippet gradient image view.
 */
package fi.hs.android.article.delegate

import android.widget.ImageView
import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleBodyParagraphBinding
import fi.hs.android.common.ui.textviews.CustomSpanTextView

class ArticleBodyParagraphDelegate(
    wrapper: Wrapper
) : ArticleParagraphDelegate<ArticleBodyParagraphBinding>(
    ArticleBodyParagraphBinding::inflate,
    wrapper
) {
    override val ArticleBodyParagraphBinding.paragraphView: CustomSpanTextView
        get() = paragraph

    override val ArticleBodyParagraphBinding.previewSnippetGradient: ImageView
        get() = paragraphPreviewSnippetGradient
}
