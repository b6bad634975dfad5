/*
 * Normalises an optional fragment name, turning an empty string into null and keeping others.
 */
package fi.hs.android.front

object FrontActivityOpenFragmentByNameFilter : (String?) -> String? {

    override fun invoke(it: String?) =
        it?.takeIf { value -> value.isNotEmpty() }
}
