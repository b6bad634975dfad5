/*
 * Deletes downloaded editions, reporting each deleted id and signalling completion separately.
 */
package fi.selbenix.editions

import java.util.UUID

interface DownloadedEditionsManager {
    fun deleteAllDownloadedEditions(
        onDeletedEdition: (UUID) -> Unit,
        completion: () -> Unit
    )
    fun deleteEdition(editionId: UUID, completion: () -> Unit)
}
