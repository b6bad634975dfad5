/*
 * Reads the tags field from a personal-tags response, returned loosely typed as Any?.
 */
package fi.hs.android.database

import fi.hs.android.database.boa.TagListWrapper

object PersonalTagsTagsAccessor : (TagListWrapper) -> Any? {
    override fun invoke(response: TagListWrapper): Any? = response.tags
}
