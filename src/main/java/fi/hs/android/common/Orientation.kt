/*
 * Wraps a Configuration orientation value and names the portrait and landscape cases.
 */
package fi.hs.android.common

import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.content.res.Configuration.ORIENTATION_PORTRAIT

@JvmInline
value class Orientation(private val value: Int) {
    val isPortrait: Boolean
        get() = value == ORIENTATION_PORTRAIT
    val isLandscape: Boolean
        get() = value == ORIENTATION_LANDSCAPE

    /**
     * Any other value, such as undefined, prints as an empty string.
     */
    override fun toString(): String {
        return when {
            isPortrait -> "portrait"
            isLandscape -> "landscape"
            else -> ""
        }
    }
}
