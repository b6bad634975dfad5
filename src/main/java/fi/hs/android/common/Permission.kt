/*
 * Contract for checking a permission and asking for it with a result callback.
 */
package fi.hs.android.common

interface Permission {
    fun isGranted(): Boolean
    fun request(callback: (isGranted: Boolean, neverAskAgain: Boolean) -> Unit)
}
