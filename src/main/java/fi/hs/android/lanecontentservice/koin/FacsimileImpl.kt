/*
 * Joins a raw facsimile record, which supplies guid and product, with an edition, which supplies
 * title, start date and cover picture, into one Facsimile; create assembles it and toRaw turns it
 * back into a stored model.
 */
package fi.hs.android.lanecontentservice.koin

import fi.hs.android.common.api.model.Facsimile
import fi.hs.android.common.api.model.FacsimilePicture
import fi.hs.android.common.api.model.Picture
import fi.hs.android.common.api.model.RawFacsimile
import fi.hs.android.database.boa.FacsimileModel
import fi.selbenix.editions.Edition
import java.util.UUID
import kotlin.jvm.Transient

data class FacsimileImpl(
        override val id: String,
        override val title: String,
        override val startDate: Long,
        override val product: String,
        override val picture: Picture,
        override val uuid: UUID,
        @Transient @JvmField val edition: Edition?
) : Facsimile(){
    /**
     * Keeps only guid and product, so title, date, picture, uuid and edition must come again from
     * an edition when the issue is rebuilt through create.
     */
    override fun toRaw(): RawFacsimile = FacsimileModel(guid = id, product = product)

    companion object {
        fun create(uuid: UUID, raw: RawFacsimile, edition: Edition): Facsimile {
            return FacsimileImpl(
                    id = raw.guid,
                    title = edition.title,
                    startDate = edition.date.time,
                    product = raw.product,
                    picture = FacsimilePicture(uuid, edition.coverSize.height, edition.coverSize.width, edition),
                    uuid = uuid,
                    edition = edition
            )
        }
    }
}
