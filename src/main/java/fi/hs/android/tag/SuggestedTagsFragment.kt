package fi.hs.android.tag

/**
 * Lists suggested tags, and a refresh makes the segment reload them.
 */
class SuggestedTagsFragment: AbstractTagsFragment() {
    override fun refreshTags() {
        tagsSegment.reload.invoke(true)
    }
    /**
     * Built lazily, so the base fragment's db and delegateProvider are read only on first use.
     */
    override val tagsSegment by lazy {
        SuggestedTagsSegment(db, delegateProvider)
    }
}
