package fi.hs.android.database

import fi.hs.android.database.boa.TagIdsWrapper

/** A tag's id as the backend sends it. */
internal typealias TagId = String

/**
 * Unwraps the id list. Nothing else in the wrapper is used.
 */
internal object TagIdsSelector : (TagIdsWrapper) -> List<TagId> {
    override fun invoke(wrapper: TagIdsWrapper) = wrapper.tagIds
}
