/*
 * Left-aligned picture variant of the aligned-picture paragraph delegate. It only tells the base
 * class which views of its generated binding play each role, and it forwards the picture and the
 * article to the binding's variables.
 */
package fi.hs.android.article.delegate

import android.view.View
import android.widget.TextView
import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleBodyParagraphLeftAlignedPictureBinding
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.model.BoaPicture
import fi.hs.android.common.ui.FlowTextView

/**
 * Represents a paragraph whose text flows around a left aligned picture.
 *
 * @param wrapper See [ArticleDelegate] constructor.
 */
class ArticleBodyParagraphLeftAlignedPictureDelegate(
    wrapper: Wrapper
) : ArticleBodyParagraphAlignedPictureDelegate<ArticleBodyParagraphLeftAlignedPictureBinding>(
    ArticleBodyParagraphLeftAlignedPictureBinding::inflate,
    wrapper
) {

    override val ArticleBodyParagraphLeftAlignedPictureBinding.pictureView: View
        get() = bodyPicture

    override val ArticleBodyParagraphLeftAlignedPictureBinding.flowTextView: FlowTextView
        get() = flowText

    /**
     * The caption is the TextView inside the included pictureCaption layout; the base class gives
     * it LinkSelectionMovementMethod.
     */
    override val ArticleBodyParagraphLeftAlignedPictureBinding.pictureCaptionView: TextView
        get() = pictureCaption.text

    /**
     * Writes the data-binding variable; the base class calls this on every bind.
     */
    override fun ArticleBodyParagraphLeftAlignedPictureBinding.setVarPicture(value: BoaPicture?) {
        picture = value
    }

    override fun ArticleBodyParagraphLeftAlignedPictureBinding.setVarArticle(value: Article?) {
        article = value
    }
}
