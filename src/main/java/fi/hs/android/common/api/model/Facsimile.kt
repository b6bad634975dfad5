/*
 * The facsimile kind of Issue, identified by a UUID.
 */
package fi.hs.android.common.api.model

import java.util.UUID

abstract class Facsimile : Issue() {
    abstract val uuid: UUID
}
