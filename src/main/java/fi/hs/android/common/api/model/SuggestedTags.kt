/*
 * Abstract lane item whose implementations supply a title and a URL.
 */
package fi.hs.android.common.api.model

abstract class SuggestedTags : LaneItem() {
    abstract val title: String
    abstract val url: String
}
