package fi.hs.android.lanecontentservice.open

import fi.hs.android.common.api.model.Issue
import fi.hs.android.common.api.model.getByType
import fi.hs.android.lanecontentservice.edition.EditionOpener
import fi.hs.android.lanecontentservice.facsimile.FacsimileOpener

/**
 * Holder class that has all different kinds of [LcOpener]s.
 */
class LcOpenerHolder(
    val editionOpener: EditionOpener,
    val facsimileOpener: FacsimileOpener
) {

    /**
     * Gets opener according to type.
     * @param issue Lane Content of which opener is returned
     * @return Opener for type.
     */
    fun getOpener(issue: Issue): LcOpener<*> = issue.getByType(facsimileOpener, editionOpener) ?: throw RuntimeException("Asking for opener for lane-content type UNKNOWN: $this")

    /**
     * Always returns the edition opener without checking any issue type.
     */
    fun getEditionByPathOpener(): LcOpener<*> = editionOpener
}
