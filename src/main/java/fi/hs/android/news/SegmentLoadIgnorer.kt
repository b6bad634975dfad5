/*
 * Takes a reload flag, ignores it, and returns Unit straight away.
 */
package fi.hs.android.news

object SegmentLoadIgnorer : (Boolean) -> Unit {
    override fun invoke(reload: Boolean) = Unit
}
