/*
 * Points the shared title delegate at the Subtitle20 layout's bodySectionTitle TextView; nothing
 * else is overridden.
 */
package fi.hs.android.article.delegate

import android.widget.TextView
import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleBodySubtitle20Binding

class ArticleBodySubtitle20Delegate(wrapper: Wrapper) : ArticleTitleDelegate<ArticleBodySubtitle20Binding>(ArticleBodySubtitle20Binding::inflate, wrapper) {

    override val ArticleBodySubtitle20Binding.titleView: TextView get() = bodySectionTitle
}
