/*
 * Stores the new flavor's key and ignores the old string; a null flavor throws
 * IllegalArgumentException instead of storing anything.
 */
package fi.hs.android.common

import fi.hs.android.common.api.config.BackendFlavor

object BackendFlavorKeyCombiner : (String?, BackendFlavor?) -> String {
    override fun invoke(old: String?, new: BackendFlavor?): String {
        return new?.key ?: throw IllegalArgumentException("don't set [backendFlavor] to [null]")
    }
}
