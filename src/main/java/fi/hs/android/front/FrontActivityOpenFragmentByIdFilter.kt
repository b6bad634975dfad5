/*
 * Normalises an optional fragment id, turning an empty string into null and keeping others.
 */
package fi.hs.android.front

object FrontActivityOpenFragmentByIdFilter : (String?) -> String? {

    override fun invoke(it: String?) = it?.takeIf { value -> value.isNotEmpty() }
}
