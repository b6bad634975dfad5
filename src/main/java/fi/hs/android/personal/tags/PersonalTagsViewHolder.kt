/*
 * Wraps the binding of one checked item view, adding nothing to BindingViewHolder.
 */
package fi.hs.android.personal.tags

import fi.hs.android.common.utils.BindingViewHolder
import fi.hs.android.personal.databinding.PersonalCheckedItemViewBinding

class PersonalTagsViewHolder(binding: PersonalCheckedItemViewBinding) :
    BindingViewHolder<PersonalCheckedItemViewBinding>(binding)
