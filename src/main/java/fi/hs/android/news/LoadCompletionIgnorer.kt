/*
 * Takes a reload flag and ignores it, doing nothing.
 */
package fi.hs.android.news

object LoadCompletionIgnorer : (Boolean) -> Unit {
    override fun invoke(reload: Boolean) = Unit
}
