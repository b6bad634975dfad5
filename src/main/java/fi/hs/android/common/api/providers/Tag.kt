/*
 * Serializable tag contract with an id, a title and an optional picture. create() builds an
 * anonymous instance, and omitted arguments take default values.
 */
package fi.hs.android.common.api.providers

import fi.hs.android.common.api.model.BoaPicture
import java.io.Serializable

interface Tag : Serializable {
    companion object {
        fun create(id: String = "", title: String = "", picture: BoaPicture? = null): Tag {
            return object : Tag {
                override val id: String = id
                override val title: String = title
                override val picture: BoaPicture? = picture
            }
        }
    }

    val id: String
    val title: String
    val picture: BoaPicture?
}
