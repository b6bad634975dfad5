package fi.selbenix.books

import fi.selbenix.common.Guid
import fi.selbenix.rxjava.Observable

/*
 * Provides the latest synced reading positions of this and other devices
 */
interface SyncedReadingPositionProvider {
    /**
     * Each emission signals that the latest positions may have changed and should be read again.
     */
    val updatedObservable: Observable<Unit>

    fun latestReadingPositionOnThisDevice(guid: Guid): PositionMarker?
    fun latestReadingPositionOnOtherDevice(guid: Guid): PositionMarker?
}
