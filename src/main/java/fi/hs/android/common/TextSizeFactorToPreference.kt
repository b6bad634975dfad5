/*
 * Multiplies the factor by 100, subtracts 50 and truncates: 1.5 gives 100.
 */
package fi.hs.android.common

object TextSizeFactorToPreference : (Int, Float) -> Int {
    override fun invoke(currentIndex: Int, option: Float): Int {
        return (option * 100 - 50).toInt()
    }
}
