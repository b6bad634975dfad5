/*
 * Sets up the XXL article head media delegate, which uses the full-width level-0 wrapper like XL
 * and also stretches the picture before the shared binding runs.
 */
package fi.hs.android.article.delegate

import com.fenravo.android.extensions.context
import com.fenravo.android.extensions.height
import com.fenravo.android.extensions.size
import com.fenravo.android.extensions.windowManager
import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleHeadMainMediaXxlBinding
import fi.hs.android.article.databinding.ArticleWrapperLevel0FullWidthBinding
import fi.hs.android.common.api.providers.ComponentProvider

class ArticleHeadMediaXxlDelegate(
    componentProvider: ComponentProvider,
    wrapper: Wrapper
) : AbstractArticleHeadMediaDelegate<ArticleHeadMainMediaXxlBinding>(
    componentProvider,
    ArticleHeadMainMediaXxlBinding::inflate,
    wrapper.sameLevel(ArticleWrapperLevel0FullWidthBinding::inflate)
), ArticleHeadMediaBindingAccess<ArticleHeadMainMediaXxlBinding> by ArticleHeadMediaBindingAccess.ForXxl {

    /**
     * The height is read from the display on every bind and written into the existing layout
     * params, so a rebind after rotation picks up the new value; a 1080x2340 display gives a 2340
     * picture height.
     */
    override fun onBindData(binding: ArticleHeadMainMediaXxlBinding, data: AbstractArticleHeadMediaDelegateBase.Data) {
        // The picture fills the full display height
        binding.picture.layoutParams.height = binding.context.windowManager.defaultDisplay.size.height

        // The base binding runs after the height is set, so anything it does with the picture sees
        // the stretched size.
        super.onBindData(binding, data)
    }
}
