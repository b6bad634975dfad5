/*
 * Returns the Boolean fixed at construction on every call, as a supplier.
 */
package fi.hs.android.front

class FrontActivityVisibilityProvider(private val setting: Boolean) : () -> Boolean {

    override fun invoke(): Boolean = setting
}
