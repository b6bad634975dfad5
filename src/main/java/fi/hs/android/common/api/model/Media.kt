/*
 * Sealed, Serializable base for lane media, with an id and an optional BoaPicture.
 */
package fi.hs.android.common.api.model

import java.io.Serializable

sealed class Media : Serializable {
    abstract val id: String
    abstract val picture: BoaPicture?
}
