/*
 * Binds one tag item: it stores the item on the binding, opens the tag's activity when the tag
 * container is clicked, and toggles the tag through the user tags service.
 */
package fi.hs.android.article.delegate

import com.fenravo.android.extensions.context
import fi.hs.android.article.databinding.ArticleTagsItemBinding
import fi.hs.android.recyclerviewsegment.BindingDelegate

internal val tagItemDelegate: BindingDelegate<TagItemData, ArticleTagsItemBinding> = BindingDelegate.create(ArticleTagsItemBinding::inflate) { binding, data ->
    binding.data = data
    binding.tagContainer.setOnClickListener {
        binding.context.startActivity(
            data.componentProvider.createTagActivityIntent(binding.context, data.tag.id)
        )
    }
    // Both toggle and toggleLeft call toggle with the same tag id, so either view has the same
    // effect.
    binding.toggle.setOnClickListener { data.userTagsService.toggle(data.tag.id) }
    binding.toggleLeft.setOnClickListener { data.userTagsService.toggle(data.tag.id) }
}
