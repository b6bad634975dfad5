/*
 * Sealed lane item for lists with a title, an item count and an optional URL.
 */
package fi.hs.android.common.api.model

sealed class ListBase : LaneItem() {
    abstract val title: String
    abstract val count: Int
    abstract val url: String?
}
