/*
 * Local news lane item listing areas, each with a title and box id, plus segments and an optional
 * URL.
 */
package fi.hs.android.common.api.model

abstract class LocalNewsBox : LaneItem() {
    interface Area {
        val title: String
        val boxId: Long
    }

    abstract val areas: List<Area>
    abstract val segments: List<String>
    abstract val url: String?
}
