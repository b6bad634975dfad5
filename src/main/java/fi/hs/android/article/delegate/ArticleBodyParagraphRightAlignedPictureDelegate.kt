/*
 * Maps the right-aligned picture paragraph layout onto the shared aligned-picture delegate. Each
 * override routes one view or data-binding variable of this binding to the member the base class
 * declares.
 */
package fi.hs.android.article.delegate

import android.view.View
import android.widget.TextView
import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleBodyParagraphRightAlignedPictureBinding
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.model.BoaPicture
import fi.hs.android.common.ui.FlowTextView

class ArticleBodyParagraphRightAlignedPictureDelegate(wrapper: Wrapper) : ArticleBodyParagraphAlignedPictureDelegate<ArticleBodyParagraphRightAlignedPictureBinding>(ArticleBodyParagraphRightAlignedPictureBinding::inflate, wrapper) {

    override val ArticleBodyParagraphRightAlignedPictureBinding.pictureView: View get() = bodyPicture

    override val ArticleBodyParagraphRightAlignedPictureBinding.flowTextView: FlowTextView get() = flowText

    /**
     * The caption's TextView is reached through the pictureCaption binding's text child.
     */
    override val ArticleBodyParagraphRightAlignedPictureBinding.pictureCaptionView: TextView get() = pictureCaption.text

    /**
     * Writes the binding's picture variable, passing null through unchanged.
     */
    override fun ArticleBodyParagraphRightAlignedPictureBinding.setVarPicture(value: BoaPicture?) {
        picture = value
    }

    override fun ArticleBodyParagraphRightAlignedPictureBinding.setVarArticle(value: Article?) {
        article = value
    }
}
