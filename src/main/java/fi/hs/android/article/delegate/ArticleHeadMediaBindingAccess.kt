/*
 * Gives code that handles an article head media binding one shared way to read and write its
 * article and media variables, set its entitled flag and reach its play icon. The same code works
 * for any of the three layout sizes. A caller picks the object that matches the concrete binding
 * class and uses its members on that binding, so generic code can be written once against B.
 */
package fi.hs.android.article.delegate

import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import com.fenravo.android.readWriteProperty
import fi.hs.android.article.databinding.ArticleHeadMainMediaBinding
import fi.hs.android.article.databinding.ArticleHeadMainMediaXlBinding
import fi.hs.android.article.databinding.ArticleHeadMainMediaXxlBinding
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.model.Media

/**
 * Most members are extension members on B, so they can only be used within an implementing
 * object's scope, for example with(ForXl) { binding.mediaVariable = media }.
 */
internal interface ArticleHeadMediaBindingAccess<B : ViewDataBinding> {
    var B.articleVariable: Article?
    var B.mediaVariable: Media?
    fun setUserIsEntitled(binding: B, value: Boolean?)
    val B.playIconView: ImageView

    object ForNormal : ArticleHeadMediaBindingAccess<ArticleHeadMainMediaBinding> {
        /**
         * readWriteProperty is given the binding's own getter and setter references, so this
         * property reads and writes the article variable of whichever binding is the receiver.
         */
        override var ArticleHeadMainMediaBinding.articleVariable: Article? by readWriteProperty(
            ArticleHeadMainMediaBinding::getArticle,
            ArticleHeadMainMediaBinding::setArticle,
        )
        override var ArticleHeadMainMediaBinding.mediaVariable: Media? by readWriteProperty(
            ArticleHeadMainMediaBinding::getMedia,
            ArticleHeadMainMediaBinding::setMedia,
        )

        override fun setUserIsEntitled(binding: ArticleHeadMainMediaBinding, value: Boolean?) = with(binding) {
            setEntitled(value)
        }
        /**
         * Returns the binding's generated playIcon view.
         */
        override val ArticleHeadMainMediaBinding.playIconView: ImageView get() = this.playIcon
    }
    /**
     * Same mapping for the XL binding.
     */
    object ForXl : ArticleHeadMediaBindingAccess<ArticleHeadMainMediaXlBinding> {
        override var ArticleHeadMainMediaXlBinding.articleVariable: Article? by readWriteProperty(
            ArticleHeadMainMediaXlBinding::getArticle,
            ArticleHeadMainMediaXlBinding::setArticle,
        )
        override var ArticleHeadMainMediaXlBinding.mediaVariable: Media? by readWriteProperty(
            ArticleHeadMainMediaXlBinding::getMedia,
            ArticleHeadMainMediaXlBinding::setMedia,
        )

        override fun setUserIsEntitled(binding: ArticleHeadMainMediaXlBinding, value: Boolean?) = with(binding) {
            setEntitled(value)
        }
        override val ArticleHeadMainMediaXlBinding.playIconView: ImageView get() = this.playIcon
    }
    /**
     * Same mapping for the XXL binding.
     */
    object ForXxl : ArticleHeadMediaBindingAccess<ArticleHeadMainMediaXxlBinding> {
        override var ArticleHeadMainMediaXxlBinding.articleVariable: Article? by readWriteProperty(
            ArticleHeadMainMediaXxlBinding::getArticle,
            ArticleHeadMainMediaXxlBinding::setArticle,
        )
        override var ArticleHeadMainMediaXxlBinding.mediaVariable: Media? by readWriteProperty(
            ArticleHeadMainMediaXxlBinding::getMedia,
            ArticleHeadMainMediaXxlBinding::setMedia,
        )

        override fun setUserIsEntitled(binding: ArticleHeadMainMediaXxlBinding, value: Boolean?) = with(binding) {
            setEntitled(value)
        }
        override val ArticleHeadMainMediaXxlBinding.playIconView: ImageView get() = this.playIcon
    }
}
