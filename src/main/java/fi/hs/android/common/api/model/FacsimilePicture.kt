/*
 * A facsimile page picture; id is the UUID's string form, and the edition field is marked
 * transient, so Java serialization leaves it out.
 */
package fi.hs.android.common.api.model

import fi.selbenix.editions.Edition
import java.util.UUID

data class FacsimilePicture(
        val uuid: UUID,
        override val height: Int,
        override val width: Int,
        @Transient val edition: Edition?
) : Picture {
    override val id: String = uuid.toString()
}
