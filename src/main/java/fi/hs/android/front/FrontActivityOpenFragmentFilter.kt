/*
 * Normalises an optional openFragment value, turning an empty string into null and keeping others.
 */
package fi.hs.android.front

object FrontActivityOpenFragmentFilter : (String?) -> String? {

    override fun invoke(openFragment: String?) = openFragment?.takeIf { it.isNotEmpty() }
}
