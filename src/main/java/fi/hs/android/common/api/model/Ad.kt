/*
 * An ad lane item with a position string, allowed sizes and an optional target.
 */
package fi.hs.android.common.api.model

import fi.hs.android.common.api.common.Size

abstract class Ad : LaneItem() {
    abstract val position: String
    abstract val sizes: List<Size>
    abstract val target: String?
}
