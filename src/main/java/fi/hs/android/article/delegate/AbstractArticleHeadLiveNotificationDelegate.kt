/*
 * Base for live-notification head rows. It inherits inflation and default data handling and binds
 * nothing per item.
 */
package fi.hs.android.article.delegate

import androidx.databinding.ViewDataBinding
import fi.hs.android.article.Wrapper

abstract class AbstractArticleHeadLiveNotificationDelegate<B : ViewDataBinding>(
    bindingInflater: BindingInflater<B>,
    wrapper: Wrapper
) : ArticleDefaultDelegate<B>(
    bindingInflater = bindingInflater,
    wrapper = wrapper
) {
    override fun onBindData(binding: B, data: ArticleDefaultDelegate.Data) {}
}
