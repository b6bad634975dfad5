/*
 * A followed-tags lane item with a title and an optional URL.
 */
package fi.hs.android.common.api.model

abstract class FollowedTags : LaneItem() {
    abstract val title: String
    abstract val url: String?
}
