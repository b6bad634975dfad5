/*
 * Hands the URL to the position sync service's updateUrl callback; nothing happens if the service
 * is absent or updateUrl is null.
 */
package fi.selbenix.booklibraryui

import fi.selbenix.booklibraryui.position.PositionSyncService
import fi.selbenix.common.Optional

import java.net.URL

internal class PositionSyncUrlUpdater(private val url: URL) : (Optional<PositionSyncService>) -> Unit {
    override fun invoke(svc: Optional<PositionSyncService>) {
        svc.value?.updateUrl?.invoke(url)
    }
}
