/*
 * Fills the article header date line by choosing the modified or unmodified format string from the
 * article's modified flag. It then replaces each placeholder from the shared mapping with text
 * computed from the article and context. The article and the finished string are both set on the
 * binding.
 */
package fi.hs.android.article.delegate

import android.annotation.SuppressLint
import com.fenravo.android.extensions.context
import fi.hs.android.article.R
import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleHeadDateBinding

class ArticleHeadDateDelegate(wrapper: Wrapper) :
    ArticleDefaultDelegate<ArticleHeadDateBinding>(
        ArticleHeadDateBinding::inflate,
        wrapper
    ) {

    @SuppressLint("SetTextI18n")
    override fun onBindData(binding: ArticleHeadDateBinding, data: ArticleDefaultDelegate.Data) {
        binding.article = data.article
        val formattedString = (if (data.article.modified) {
            binding.context.getString(R.string.article_head_date_modified_format)
        } else {
            binding.context.getString(R.string.article_head_date_unmodified_format)
        }).let {
            // Copied into a var, as the text is reassigned during the following loop
            var formatted = it
            // Keys are tried in map order, and a key absent from the text is skipped; for example,
            // a format without {article_modified_date} never formats the modified date.
            mapping.keys.forEach { search ->
                if (formatted.contains(search)) {
                    val new = mapping[search]?.invoke(data.article, binding.context) ?: formatted
                    formatted = formatted.replace(search, new)
                }
            }
            return@let formatted
        }
        binding.formattedDate = formattedString
    }
}
