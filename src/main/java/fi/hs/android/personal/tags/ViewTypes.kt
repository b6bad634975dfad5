package fi.hs.android.personal.tags

/**
 * The item view types of [PersonalTagsAdapter]: a tag, and the trailing "more tags" item.
 */
enum class ViewTypes(val id: Int) {
    NORMAL(0),
    MORE_TAGS(1)
}
