/*
 * Raw facsimile data; uuid is parsed from guid on every read, and UUID.fromString throws on a
 * malformed guid.
 */
package fi.hs.android.common.api.model

import java.util.UUID

interface RawFacsimile : RawIssue {
    val uuid: UUID
        get() = UUID.fromString(guid)

    val guid: String
    val product: String
}
