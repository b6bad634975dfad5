/*
 * Turns a stored key string into the BackendFlavor whose key matches it; a null or unmatched key
 * gives null.
 */
package fi.hs.android.common

import fi.hs.android.common.api.config.BackendFlavor

object BackendFlavorFromKey : (String?) -> BackendFlavor? {
    override fun invoke(backendFlavorFromSettings: String?): BackendFlavor? {
        return backendFlavorFromSettings?.let { key ->
            BackendFlavor.values().firstOrNull {
                // The first match wins if two flavors share a key.
                it.key == key
            }
        }
    }
}
