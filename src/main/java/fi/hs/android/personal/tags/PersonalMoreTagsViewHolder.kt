/*
 * Holds the binding for the trailing "more" item that PersonalTagsAdapter creates for MORE_TAGS
 * positions.
 */
package fi.hs.android.personal.tags

import fi.hs.android.common.utils.BindingViewHolder
import fi.hs.android.personal.databinding.PersonalMoreTagsItemBinding

class PersonalMoreTagsViewHolder(binding: PersonalMoreTagsItemBinding) :
    BindingViewHolder<PersonalMoreTagsItemBinding>(binding)
