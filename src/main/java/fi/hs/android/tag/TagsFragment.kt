/*
 * Lists the user's tags through a lazily built TagsSegment, and refreshing reloads that segment.
 */
package fi.hs.android.tag

class TagsFragment : AbstractTagsFragment() {

    companion object {
        fun createFragment() = TagsFragment()
    }

    override val tagsSegment: AbstractTagsSegment by lazy {
        TagsSegment(db, delegateProvider)
    }

    override fun refreshTags() {
        tagsSegment.reload(true)
    }
}
