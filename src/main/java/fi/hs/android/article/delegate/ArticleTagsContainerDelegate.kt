/*
 * Shows an article's tags as a nested list inside one article row. Each bind reads two spacing
 * dimensions, installs a TagsLayoutManager built from them, and sets an adapter made by
 * TagsSegment over the row's tags. The component provider and user tags service are passed through
 * to that segment.
 */
package fi.hs.android.article.delegate

import com.fenravo.android.extensions.context
import fi.hs.android.article.ArticleDelegate
import fi.hs.android.article.R
import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleTagsContainerBinding
import fi.hs.android.article.ui.TagsLayoutManager
import fi.hs.android.common.api.UserTagsService
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.Tag
import fi.hs.android.recyclerviewsegment.Visibility

internal class ArticleTagsContainerDelegate(
    private val componentProvider: ComponentProvider,
    private val userTagsService: UserTagsService,
    wrapper: Wrapper
) : ArticleDelegate<ArticleTagsContainerDelegate.Data, ArticleTagsContainerBinding>(ArticleTagsContainerBinding::inflate, wrapper) {

    /**
     * Visibility is delegated to Visibility.create(true), whatever the size of the tag list.
     */
    data class Data(val tags: List<Tag>) : Visibility by Visibility.create(true)

    fun data(tags: List<Tag>) = Data(tags)

    override fun onBindData(binding: ArticleTagsContainerBinding, data: Data) {
        /**
         * The order of this list matters: index 0 is used as horizontal spacing and index 1 as
         * vertical spacing below.
         */
        val dimens =
            listOf(R.dimen.article_tag_horizontal_spacing, R.dimen.article_tag_vertical_spacing)
                .map { binding.context.resources.getDimensionPixelSize(it) }

        /**
         * A new layout manager and adapter are created on every bind, replacing whatever a
         * previous bind put on the same recycled view.
         */
        binding.tagContainer.layoutManager = TagsLayoutManager(
            horizontalSpacing = dimens[0],
            verticalSpacing = dimens[1]
        )

        binding.tagContainer.adapter =
            TagsSegment(
                data.tags,
                componentProvider,
                userTagsService
            ).adapter()
    }
}
