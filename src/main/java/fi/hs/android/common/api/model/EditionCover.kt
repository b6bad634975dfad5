/*
 * An edition cover in a lane; toEditionData turns it into an Issue, and editionId is built lazily
 * from the numeric id's decimal string.
 */
package fi.hs.android.common.api.model

import fi.hs.android.common.api.EditionId

abstract class EditionCover : LaneItem() {
    abstract fun toEditionData(): EditionData

    abstract val id: Long
    abstract val title: String
    abstract val name: String
    abstract val date: String
    abstract val subtitles: List<String>
    abstract val picture: BoaPicture?
    val editionId: EditionId by lazy { EditionId(id.toString()) }
}
