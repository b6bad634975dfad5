/*
 * Shows the XXL head media for a paywalled article, built like the XL variant but with the picture
 * sized to the screen. Each time data is bound, the shared binding runs first. The picture's
 * layout height is then taken from the default display size, which is reached through the view's
 * window manager.
 */
package fi.hs.android.article.delegate

import com.fenravo.android.extensions.context
import com.fenravo.android.extensions.height
import com.fenravo.android.extensions.size
import com.fenravo.android.extensions.windowManager
import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleHeadMainMediaXxlBinding
import fi.hs.android.article.databinding.ArticleWrapperLevel0FullWidthBinding

class ArticleHeadPaywallMediaXxlDelegate(
    wrapper: Wrapper,
) : AbstractArticleHeadPaywallMediaDelegate<ArticleHeadMainMediaXxlBinding>(
    ArticleHeadMainMediaXxlBinding::inflate,
    wrapper.sameLevel(ArticleWrapperLevel0FullWidthBinding::inflate),
), ArticleHeadMediaBindingAccess<ArticleHeadMainMediaXxlBinding> by ArticleHeadMediaBindingAccess.ForXxl {

    override fun onBindData(
        binding: ArticleHeadMainMediaXxlBinding,
        data: AbstractArticleHeadMediaDelegateBase.Data
    ) {
        // The shared media binding must run before the height is set below.
        super.onBindData(binding, data)

        // The picture fills the whole display height
        binding.picture.layoutParams.height =
            binding.context.windowManager.defaultDisplay.size.height
    }
}
