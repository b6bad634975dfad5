/*
 * Starts an upload of positions through the sync service when one is present; an empty Optional
 * makes this a no-op.
 */
package fi.selbenix.booklibraryui.fragments

import fi.selbenix.booklibraryui.position.PositionSyncService
import fi.selbenix.common.Optional

internal object BookDetailsFragmentOnResumeUploadPositions : (Optional<PositionSyncService>) -> Unit {
    override fun invoke(positionSyncServiceOptional: Optional<PositionSyncService>) {
        positionSyncServiceOptional.value?.uploadPositions()
    }
}
