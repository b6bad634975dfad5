/*
 * Calls onDestroy on the position sync service when one is present; an empty optional does
 * nothing.
 */
package fi.selbenix.booklibraryui

import fi.selbenix.booklibraryui.position.PositionSyncService
import fi.selbenix.common.Optional

internal object PositionSyncDestroyer : (Optional<PositionSyncService>) -> Unit {
    override fun invoke(svc: Optional<PositionSyncService>) {
        svc.value?.onDestroy()
    }
}
