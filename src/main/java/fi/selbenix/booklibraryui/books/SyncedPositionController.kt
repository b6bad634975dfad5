package fi.selbenix.booklibraryui.books

import android.app.Activity
import android.app.AlertDialog
import fi.selbenix.booklibraryui.R
import fi.selbenix.common.Guid
import fi.selbenix.common.rx.Singles
import fi.selbenix.rxjava.Observable
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.subjects.PublishSubject

/**
 * A controller for [PositionMarker]s that are synced between different devices. It provides a user
 * interface for the user to choose which position to resume reading from in case both the synced
 * position and the book's saved position are available.
 *
 * @see [SyncedReadingPositionProvider].
 */
public class SyncedPositionController(
  private val syncedPositionProvider: SyncedReadingPositionProvider,
) {

  /**
   * Does not replay, so onResume calls made before anyone subscribes are not counted.
   */
  private val foregroundObservable = PublishSubject.create<Unit>()

  /**
   * Retrieves the most suitable position from which to resume reading.
   *
   * If both the book's saved position and one that was obtained by the [syncedPositionProvider] are
   * available, the user is shown an alert asking which position to use.
   *
   * @param readingListInteractor the instance from which to retrieve the latest
   *   [ReadingInteractor.getCurrentPositionMarker].
   * @param bookId The [Guid] of the book for which to retrieve the synced [PositionMarker].
   * @param activity The [Activity] to present an alert in.
   *
   * @return The book's saved position or one that was obtained by the [syncedPositionProvider],
   *   depending on the user's choice. If no synced position is available the book's saved position
   *   is returned.
   */
  public fun position(
    readingListInteractor: ReadingInteractor,
    bookId: Guid,
    activity: Activity,
  ): Single<PositionChoiceResult> =
    position(
      readingListInteractor::getPageIndexForPositionMarker,
      bookId,
      readingListInteractor.currentPositionMarker,
      activity
    )

  /**
   * Retrieves the most suitable position from which to resume reading.
   *
   * If both the book's saved position and one that was obtained by the [syncedPositionProvider] are
   * available, the user is shown an alert asking which position to use.
   *
   * @param pageForPositionMarker the closure that maps from [PositionMarker]s to page indexes.
   * @param bookId The [Guid] of the book for which to retrieve the synced [PositionMarker].
   * @param savedPosition The book's saved [PositionMarker].
   * @param activity The [Activity] to present an alert in.
   *
   * @return The book's saved position or one that was obtained by the [syncedPositionProvider],
   *   depending on the user's choice. If no synced position is available, the book's saved
   *   position is returned.
   */
  public fun position(
    pageForPositionMarker: (PositionMarker) -> Int,
    bookId: Guid,
    savedPosition: PositionMarker?,
    activity: Activity,
  ): Single<PositionChoiceResult> {
    // Never null: prefers the book's saved position, then this device's last synced position, and
    // otherwise the start of the book.
    val currentPositionMarker = savedPosition
      ?: thisDeviceSyncedPosition(bookId)
      ?: PositionMarker.beginningPositionMarker()
    // A null here means no other device has a newer position, so no choice is offered.
    val otherDeviceCloudPositionMarker = syncedPosition(bookId)

    return if (otherDeviceCloudPositionMarker == null) {
      // The false flag marks that the user was not asked.
      Single.just(PositionChoiceResult(currentPositionMarker, false))
    } else {
      // Positions are compared by page index, so two markers on the same page do not trigger the
      // dialog.
      val currentPositionPageIndex = pageForPositionMarker(currentPositionMarker)
      var otherDeviceCloudPageIndex = pageForPositionMarker(otherDeviceCloudPositionMarker)

      alertForPositionChoice(
        currentPositionMarker, currentPositionPageIndex, otherDeviceCloudPositionMarker, otherDeviceCloudPageIndex, activity
      )
    }
  }

  /**
   * @return [Observable] that emits once per synced position update, and again on every [onResume]
   *   once a position update has been received.
   */
  public fun afterForegroundPositionUpdate(): Observable<Unit> =
    Observable.combineLatest(
      // Counts foreground activations so each one triggers a new emission.
      foregroundObservable.scan(0) { i, _ -> i + 1 },
      syncedPositionProvider.updatedObservable
    ) { _, _ ->
      Unit
    }

  /**
   * Call in [Activity.onResume].
   */
  public fun onResume() {
    // Each call raises the scan counter, which makes combineLatest emit again once the provider
    // has emitted at least once.
    foregroundObservable.onNext(Unit)
  }

  private fun syncedPosition(bookId: Guid): PositionMarker? {
    return syncedPositionProvider.latestReadingPositionOnOtherDevice(bookId)
  }

  private fun thisDeviceSyncedPosition(bookId: Guid): PositionMarker? {
    return syncedPositionProvider.latestReadingPositionOnThisDevice(bookId)
  }

  private fun alertForPositionChoice(
    saved: PositionMarker,
    savedPage: Int,
    synced: PositionMarker,
    syncedPage: Int,
    activity: Activity,
  ) =
    if (savedPage == syncedPage) {
      // Same page on both devices, so the dialog is skipped and the saved position is kept.
      Single.just(PositionChoiceResult(saved, false))
    } else {
      // Page indexes are zero-based, so one is added for display: syncedPage 41 is shown as page
      // 42. Both pages cannot be 0 here, because equal pages returned above.
      val message =
        if (savedPage == 0) {
          activity.getString(R.string.books_position_choice_message_this_first_page, syncedPage + 1)
        } else if (syncedPage == 0) {
          activity.getString(R.string.books_position_choice_message_other_first_page, savedPage + 1)
        } else {
          activity.getString(R.string.books_position_choice_message, savedPage + 1, syncedPage + 1)
        }

      // The Single emits when one of the two buttons is tapped or the dialog is cancelled, which
      // keeps the saved position.
      Singles.fromClosure { fulfill, _ ->
        val positiveButton = activity.getString(R.string.books_position_choice_buttons_jump)
        val negativeButton = activity.getString(R.string.books_position_choice_buttons_stay)

        // "Jump" resolves to the other device's position and "stay" to the saved one. Either way
        // the flag is true because the user chose.
        AlertDialog.Builder(activity)
          .setTitle(activity.getString(R.string.books_position_choice_title))
          .setMessage(message)
          .setPositiveButton(positiveButton) { _, _ -> fulfill(PositionChoiceResult(synced, true)) }
          .setNegativeButton(negativeButton) { _, _ -> fulfill(PositionChoiceResult(saved, true)) }
          .setOnCancelListener { _ -> fulfill(PositionChoiceResult(saved, true)) }
          .create()
          .show()
      }
    }
}
