/*
 * Binds one Tag row. The checked image view is marked only when the tag's id is in the shared
 * clickedTags set and UserTagsService also reports it as set. Its click callback adds the id to
 * that set. Tapping the title opens the tag's activity.
 */
package fi.hs.android.tag

import com.fenravo.snap.checkedimageview.CheckedImageViewData

import fi.hs.android.common.api.UserTagsService
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.Tag
import fi.hs.android.recyclerviewsegment.BindingDelegate
import fi.hs.android.tag.databinding.TagItemBinding

import info.ljungqvist.yaol.MutableObservable

class TagDelegate(
    private val componentProvider: ComponentProvider,
    private val userTagsService: UserTagsService
) : BindingDelegate<TagDelegate.Data, TagItemBinding>(TagItemBinding::inflate) {

    override fun onBind(binding: TagItemBinding, value: Data) {
        // If clickedTags is {"a"} and tag "a" is set, the view is checked. If "a" was never
        // clicked here, it stays unchecked even when set. The callback assigns a new set rather
        // than changing the old one; adding an id that is already present leaves the contents
        // unchanged.
        binding.setData(CheckedImageViewData.create(
            userTagsService,
            value.tag,
            value.clickedTags
                .map { it.contains(value.tag.id) }
                .join(userTagsService.isSetObservable(value.tag.id)) { left, right ->
                    left && right
                }
        ) { _, _ ->
            value.clickedTags.value = value.clickedTags.value + value.tag.id
        })

        // The intent is built by componentProvider using the tapped view's context.
        binding.tagTitle.setOnClickListener { view ->
            view.context.startActivity(componentProvider.createTagActivityIntent(view.context, value.tag.id))
        }
        binding.checkedView.checkedImageView.showColor = false
        binding.checkedView.checkedImageView.isClickable = false
    }

    /**
     * clickedTags is shared by every row given the same instance, so a click recorded in one row
     * is visible to the others.
     */
    data class Data(val tag: Tag, val clickedTags: MutableObservable<Set<String>>)
}
