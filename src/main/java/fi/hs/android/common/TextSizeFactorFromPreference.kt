/*
 * Adds 50 to the stored value before converting it with percent. For example, 50 becomes 100.
 */
package fi.hs.android.common

import com.fenravo.android.extensions.percent

object TextSizeFactorFromPreference : (Int) -> Float {
    override fun invoke(percent: Int): Float {
        return (percent + 50).percent.toFloat()
    }
}
