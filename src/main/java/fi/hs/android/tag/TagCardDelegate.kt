/*
 * Binds a TagCard.Handler to its view. onBind sets the card data and subscribes to the handler's
 * tag, rebuilding the checked image view data on the main thread whenever the tag changes. Each
 * binding holds at most one subscription, which is closed on rebind or recycle.
 */
package fi.hs.android.tag

import com.fenravo.snap.checkedimageview.CheckedImageViewData

import fi.hs.android.common.api.UserTagsService
import fi.hs.android.recyclerviewsegment.BindingDelegate
import fi.hs.android.tag.databinding.TagCardBinding

import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.android.runAndOnChangeOnMain

internal class TagCardDelegate(private val userTagsService: UserTagsService) :
    BindingDelegate<TagCard.Handler, TagCardBinding>(TagCardBinding::inflate) {

    /**
     * One per bound view, held so recycling can stop updates meant for a binding that is about to
     * be reused.
     */
    private val subscriptions = mutableMapOf<TagCardBinding, Subscription>()

    override fun onBind(binding: TagCardBinding, value: TagCard.Handler) {
        binding.setData(value.data)

        // Closing the previous handler's subscription first stops its later tag updates from
        // writing into this reused binding.
        subscriptions.remove(binding)?.close()
        subscriptions[binding] = value.tagObservable.runAndOnChangeOnMain(false) { tag ->
            binding.setCheckedImageViewData(if (tag != null) {
                // create may return null, and in that case the dummy is used, the same as when
                // there is no tag.
                CheckedImageViewData.create(userTagsService, tag) ?: CheckedImageViewData.dummy
            } else {
                CheckedImageViewData.dummy
            })
        }
    }

    override fun onViewRecycled(binding: TagCardBinding) {
        super.onViewRecycled(binding)
        // Removing the entry also keeps the map from holding on to recycled bindings.
        subscriptions.remove(binding)?.close()
    }

}
