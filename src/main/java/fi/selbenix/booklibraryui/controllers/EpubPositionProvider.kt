/*
 * Adapts PositionSyncService to SyncedReadingPositionProvider. Reading-position lookups forward
 * the Guid's uuid to the service, and the update stream turns each sync state into its list of
 * EPUB positions. That stream emits Unit on the UI executor only when that list changes.
 */
package fi.selbenix.booklibraryui.controllers

import fi.selbenix.booklibraryui.books.PositionMarker
import fi.selbenix.booklibraryui.books.SyncedReadingPositionProvider
import fi.selbenix.booklibraryui.position.PositionSyncService
import fi.selbenix.common.ExecutorPool
import fi.selbenix.common.Guid
import fi.selbenix.rxjava.Observable
import fi.selbenix.rxjava.schedulers.Schedulers
import java.util.concurrent.TimeUnit

internal class EpubPositionProvider(
    private val syncService: PositionSyncService,
) : SyncedReadingPositionProvider {
    /**
     * Returns null without calling the service when guid.uuid is null.
     */
    override fun latestReadingPositionOnOtherDevice(guid: Guid): PositionMarker? =
        guid.uuid?.let { uuid -> syncService.latestReadingPositionOnOtherDevice(uuid) }

    override fun latestReadingPositionOnThisDevice(guid: Guid): PositionMarker? =
        guid.uuid?.let { uuid -> syncService.latestReadingPositionOnThisDevice(uuid) }

    /**
     * A missing server state, contentPositions or positions list counts as an empty list, so
     * moving from no state to a state with no EPUB positions emits nothing. A change only in
     * non-EPUB positions also emits nothing, because distinctUntilChanged compares the filtered
     * lists.
     */
    override val updatedObservable: Observable<Unit> =
        syncService.stateObservable.map { state ->
            state.serverState?.contentPositions?.positions?.filter { position -> position.position.epub != null } ?: emptyList()
        }.distinctUntilChanged()
            // Emit changes of the EPUB positions on the UI executor after a 1 ms delay
            .delay(1, TimeUnit.MILLISECONDS, Schedulers.from(ExecutorPool.uiExecutor))
            .map { Unit }
}
