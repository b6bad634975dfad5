package fi.hs.android.article.segments

import android.content.Context
import com.fenravo.android.function.Reader
import fi.hs.android.article.Wrapper
import fi.hs.android.article.delegate.ArticleBodyParagraphAlignedPictureDelegate.Data
import fi.hs.android.article.koin.ArticleDelegateProvider
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.model.ArticleBodyPart
import fi.hs.android.common.api.model.BoaPicture
import fi.hs.android.common.api.providers.FileChooserListener

open class AlignedPicture(
    provider: ArticleDelegateProvider,
    private val picture: BoaPicture,
    alignment: ArticleBodyPart.Alignment,
    wrapper: Wrapper,
) : DelegateBodyPart<Data>(
    when (alignment) {
        ArticleBodyPart.Alignment.LEFT -> provider.articleBodyParagraphLeftAlignedPicture(wrapper)
        ArticleBodyPart.Alignment.RIGHT -> provider.articleBodyParagraphRightAlignedPicture(wrapper)
        // Center alignment uses the left aligned layout
        ArticleBodyPart.Alignment.CENTER -> provider.articleBodyParagraphLeftAlignedPicture(wrapper)
    },
    wrapper
) {
    // Weighted total from addUnlessFull, which can differ from the number of paragraphs.
    private var _paragraphCount = 0
    private val paragraphs = mutableListOf<Reader<Context, CharSequence>>()
    override fun data(
        fileChooserListener: FileChooserListener,
        article: Article
    ) = Data(
        article = article,
        picture = picture,
        paragraphs = paragraphs
    )

    override val paragraphCount: Int
        get() = _paragraphCount

    /**
     * Adds the given [paragraph] to the internal paragraphs unless the paragraph count has
     * already reached three, and increases the paragraph count by [count] when added.
     * Returns an indication of if the paragraph was added.
     */
    fun addUnlessFull(paragraph: Reader<Context, CharSequence>, count: Int): Boolean {
        // The limit is checked before adding, so a weighted paragraph can push the count past
        // three: at 2, adding count 2 gives 4.
        val add = paragraphCount < 3
        if (add) {
            paragraphs += paragraph
            // Grows by count, not by one, so paragraphCount measures weight rather than list size.
            this._paragraphCount += count
        }
        return add
    }
}
