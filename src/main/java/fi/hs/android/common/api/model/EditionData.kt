/*
 * The edition kind of Issue, which serves as its own RawIssue, so toRaw returns this; editionId is
 * built lazily from id.
 */
package fi.hs.android.common.api.model

import fi.hs.android.common.api.EditionId

abstract class EditionData : Issue(),
        RawIssue {
    val editionId: EditionId by lazy { EditionId(id) }

    override fun toRaw(): EditionData = this
}
