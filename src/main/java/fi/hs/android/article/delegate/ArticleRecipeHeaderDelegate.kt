/*
 * Shows the recipe header as a nested list. Each bind reads two spacing dimensions and builds a
 * TagsLayoutManager from them. It then sets a fresh adapter made by a RecipeHeaderSegment over the
 * article.
 */
package fi.hs.android.article.delegate

import com.fenravo.android.extensions.context
import fi.hs.android.article.R
import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleRecipeHeaderBinding
import fi.hs.android.article.ui.TagsLayoutManager

class ArticleRecipeHeaderDelegate(
    wrapper: Wrapper
) : ArticleDefaultDelegate<ArticleRecipeHeaderBinding>(
    bindingInflater = ArticleRecipeHeaderBinding::inflate,
    wrapper = wrapper
) {

    override fun onBindData(binding: ArticleRecipeHeaderBinding, data: Data) = with(binding) {
        container.run {
            // Both resource ids go through getDimensionPixelSize in list order, so the
            // destructuring yields the horizontal spacing first and the vertical spacing second,
            // both in pixels.
            val (horizontalSpacing, verticalSpacing) = listOf(
                R.dimen.article_recipe_header_item_horizontal_spacing,
                R.dimen.article_recipe_header_item_vertical_spacing
            ).map(binding.context.resources::getDimensionPixelSize)

            layoutManager = TagsLayoutManager(horizontalSpacing, verticalSpacing)
            adapter = RecipeHeaderSegment(data.article).adapter()
        }
    }
}
