/*
 * Binds the article header department row, setting the article and a section title shown only when
 * a resource flag allows it.
 */
package fi.hs.android.article.delegate

import com.fenravo.android.extensions.context
import fi.hs.android.article.R
import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleHeadDepartmentBinding

class ArticleHeadDepartmentDelegate(wrapper: Wrapper) :
    ArticleDefaultDelegate<ArticleHeadDepartmentBinding>(
        ArticleHeadDepartmentBinding::inflate,
        wrapper
    ) {

    override fun onBindData(binding: ArticleHeadDepartmentBinding, data: ArticleDefaultDelegate.Data) {
        binding.article = data.article
		// The boolean resource can vary by configuration; when it is false, the title is set to
		// null.
		binding.sectionTitle = if (binding.context.resources.getBoolean(R.bool.show_section_in_article_header)) {
			data.article.sectionTitle
		} else {
			null
		}
    }
}
