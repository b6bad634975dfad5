/*
 * Serializable picture with id and size; ratio is height divided by width.
 */
package fi.hs.android.common.api.model

import java.io.Serializable

interface Picture : Serializable {
    val id: String
    val width: Int
    val height: Int
    /**
     * Null when either side is zero or negative; width 800 and height 600 give 0.75.
     */
    val ratio: Double?
        get() = when {
            height <= 0 || width <= 0 -> null
            else -> height.toDouble() / width
        }
}
