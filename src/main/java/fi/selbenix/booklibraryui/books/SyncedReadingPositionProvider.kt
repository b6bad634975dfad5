package fi.selbenix.booklibraryui.books

import fi.selbenix.common.Guid
import fi.selbenix.rxjava.Observable

/**
 * Latest reading position synced.
 */
public interface SyncedReadingPositionProvider {

  /**
   * @return the synced position for bookGuid that is different than in this device.
   */
  public fun latestReadingPositionOnOtherDevice(bookGuid: Guid): PositionMarker?

  /**
   * @return the synced position for bookGuid that is from this device.
   */
  public fun latestReadingPositionOnThisDevice(bookGuid: Guid): PositionMarker?

  /**
   * @return [Observable] that emits on any synced reading position updates, whether on this
   *   device or on other devices.
   */
  public val updatedObservable: Observable<Unit>
}
