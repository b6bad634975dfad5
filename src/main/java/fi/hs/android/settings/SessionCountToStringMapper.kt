/*
 * Renders a session count as decimal text for the editable field.
 */
package fi.hs.android.settings

object SessionCountToStringMapper : (Int) -> String {
    override fun invoke(count: Int) = count.toString()
}
