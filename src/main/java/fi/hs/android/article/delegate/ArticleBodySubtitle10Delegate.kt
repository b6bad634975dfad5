/*
 * Gives the shared title delegate the bodySectionTitle TextView of the Subtitle10 layout, its only
 * override.
 */
package fi.hs.android.article.delegate

import android.widget.TextView
import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleBodySubtitle10Binding

class ArticleBodySubtitle10Delegate(wrapper: Wrapper) : ArticleTitleDelegate<ArticleBodySubtitle10Binding>(ArticleBodySubtitle10Binding::inflate, wrapper) {

    override val ArticleBodySubtitle10Binding.titleView: TextView get() = bodySectionTitle
}
