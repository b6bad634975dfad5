/*
 * Binds PersonalTagsData into a stripe that holds a tag RecyclerView. The subclass flag decides,
 * once per created binding, whether the adapter appends a "more" item. Each bind then hands the
 * value's collaborators and tags to that adapter.
 */
package fi.hs.android.personal.tags

import android.view.ViewGroup
import com.fenravo.android.extensions.visibleIf
import fi.hs.android.personal.databinding.PersonalTagsStripeBinding
import fi.hs.android.recyclerviewsegment.BindingDelegate

abstract class PersonalTagsDelegate(val suggestedTags: Boolean) : BindingDelegate<PersonalTagsData, PersonalTagsStripeBinding>(
    PersonalTagsStripeBinding::inflate
) {
    override fun initBinding(root: ViewGroup, binding: PersonalTagsStripeBinding) {
        super.initBinding(root, binding)
        binding.personalTagsView.adapter.showAddTagsItem = suggestedTags
    }

    override fun onBind(binding: PersonalTagsStripeBinding, value: PersonalTagsData) {
        binding.personalTagsView.adapter.componentProvider = value.componentProvider
        binding.personalTagsView.adapter.analytics = value.analytics
        // Tags are assigned last because this setter refreshes the list, after the provider and
        // analytics are in place.
        binding.personalTagsView.adapter.tags = value.tags
        // An empty tag list hides the whole tag view, even when the "more" item is enabled.
        binding.personalTagsView.visibleIf { value.tags.isNotEmpty() }
        binding.setData(value)
    }
}
