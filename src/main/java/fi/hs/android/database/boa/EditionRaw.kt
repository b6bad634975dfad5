/*
 * Holds a decoded edition as its info plus raw sections. edition() builds an Edition keyed by
 * info.id and drops each section whose toEditionPart gives null.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonClass
import fi.hs.android.common.api.EditionId

@JsonClass(generateAdapter = true)
internal data class EditionRaw(
    val info: EditionDataModel,
    val sections: List<EditionPartRaw>
) {
    fun edition(): Edition = Edition(
        info,
        EditionId(info.id),
        sections.mapNotNull {
            it.toEditionPart()
        }
    )
}
