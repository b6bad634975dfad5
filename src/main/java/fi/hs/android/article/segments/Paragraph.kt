/*
 * Body part for a text paragraph. It can absorb following paragraphs into one row and can turn on
 * a preview gradient. Both append and setGradientVisible mutate the part, so they must run before
 * add, which reads the text and the flag through data.
 */
package fi.hs.android.article.segments

import android.content.Context
import android.text.SpannableStringBuilder
import com.fenravo.android.function.Reader
import fi.hs.android.article.Wrapper
import fi.hs.android.article.delegate.ArticleParagraphDelegate
import fi.hs.android.article.koin.ArticleDelegateProvider
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.providers.FileChooserListener

class Paragraph(
    provider: ArticleDelegateProvider,
    var paragraph: Reader<Context, CharSequence>,
    wrapper: Wrapper,
    val hasDropCap: Boolean,
    val textLength: Int
) : DelegateBodyPart<ArticleParagraphDelegate.Data>(provider.articleBodyParagraph(wrapper), wrapper) {
    /**
     * Starts at one and grows as other paragraphs are merged in.
     */
    override var paragraphCount = 1

    /**
     * Read only when data is built, so it must be set before add.
     */
    private var paragraphPreviewSnippetGradientVisible = false

    override fun data(
        fileChooserListener: FileChooserListener,
        article: Article
    ) = ArticleParagraphDelegate.Data(article, paragraph, paragraphPreviewSnippetGradientVisible)

    /**
     * Merging A (count 1) with B (count 2) gives a count of 3 and text "A\n\nB".
     */
    fun append(other: Paragraph) {
        paragraphCount += other.paragraphCount

        // Captures the current reader first, because the new lambda calling paragraph directly
        // would call itself.
        val reader = paragraph
        paragraph = Reader { ctx: Context ->
            SpannableStringBuilder.valueOf(reader(ctx)).apply {
                append("\n\n")
                append(other.paragraph(ctx))
            }
        }
    }

    /**
     * One-way switch: nothing in this class turns the gradient back off.
     */
    fun setGradientVisible() {
        paragraphPreviewSnippetGradientVisible = true
    }
}
