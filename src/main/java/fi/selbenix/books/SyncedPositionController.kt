/*
 * Decides where a book opens when another device has synced a reading position. position() picks
 * this device's marker (the saved marker, else this device's synced marker, else the beginning)
 * and maps both markers to pages through the supplied function. When the pages differ, it asks the
 * user through a dialog. onResume() feeds the stream that afterForegroundPositionUpdate() combines
 * with the provider's update signal.
 */
package fi.selbenix.books

import android.app.Activity
import android.app.AlertDialog
import fi.selbenix.common.Guid
import fi.selbenix.common.rx.Singles
import fi.selbenix.rxjava.Observable
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.subjects.PublishSubject

class SyncedPositionController(private val syncedPositionProvider: SyncedReadingPositionProvider) {
    /**
     * Emits one Unit per onResume() and keeps no value, so resumes that happen before a subscriber
     * exists are not seen.
     */
    private val foregroundObservable = PublishSubject.create<Unit>()

    private fun syncedPosition(bookId: Guid): PositionMarker? {
        return syncedPositionProvider.latestReadingPositionOnOtherDevice(bookId)
    }

    private fun thisDeviceSyncedPosition(bookId: Guid): PositionMarker? {
        return syncedPositionProvider.latestReadingPositionOnThisDevice(bookId)
    }

    fun onResume() {
        foregroundObservable.onNext(Unit)
    }

    /**
     * Combines a running count of resumes with the provider's update signal. Once both have
     * produced a value, it emits on each later resume and on each update, and the Unit payload
     * carries no data.
     */
    fun afterForegroundPositionUpdate(): Observable<Unit> {
        return Observable.combineLatest(
            foregroundObservable.scan(0) { count, _ -> count + 1 },
            syncedPositionProvider.updatedObservable) { _, _ -> }
    }

    fun position(readingListInteractor: ReadingInteractor, bookId: Guid, activity: Activity): Single<PositionChoiceResult> {
        return position(readingListInteractor::getPageIndexForPositionMarker, bookId,
                readingListInteractor.getCurrentPositionMarker(), activity)
    }

    /**
     * The Boolean in the result is false when no dialog was shown: either no other device has a
     * position, or both markers land on the same page.
     */
    fun position(pageForPositionMarker: (PositionMarker) -> Int, bookId: Guid, savedPosition: PositionMarker?, activity: Activity): Single<PositionChoiceResult> {
        // An explicit savedPosition wins over this device's synced marker, and with neither the
        // book starts from the beginning marker.
        val thisDeviceSyncedPosition = savedPosition ?: thisDeviceSyncedPosition(bookId)
        val thisDeviceLatestPosition = thisDeviceSyncedPosition ?: PositionMarker.beginningPositionMarker()
        return syncedPosition(bookId)?.let { syncedPosition ->
            val thisDevicePage = pageForPositionMarker(thisDeviceLatestPosition)
            val otherDevicePage = pageForPositionMarker(syncedPosition)
            alertForPositionChoice(thisDeviceLatestPosition, thisDevicePage, syncedPosition, otherDevicePage, activity)
        } ?: Single.just(PositionChoiceResult(thisDeviceLatestPosition, false))
    }

    private fun alertForPositionChoice(saved: PositionMarker, savedPage: Int, synced: PositionMarker, syncedPage: Int, activity: Activity): Single<PositionChoiceResult> {
        // Equal pages leave nothing to choose (for example, both markers on page index 7), so the
        // saved marker is returned at once.
        if (savedPage == syncedPage) {
            return Single.just(PositionChoiceResult(saved, false))
        }
        // Page indexes are zero-based but shown one-based. With savedPage 0 and syncedPage 4, the
        // first-page message is used with the number 5.
        val message = when {
            savedPage == 0 -> activity.getString(R.string.books_position_choice_message_this_first_page, syncedPage + 1)
            syncedPage == 0 -> activity.getString(R.string.books_position_choice_message_other_first_page, savedPage + 1)
            else -> activity.getString(R.string.books_position_choice_message, savedPage + 1, syncedPage + 1)
        }


        // The Single emits when one of the two buttons is pressed or the dialog is cancelled, which
        // keeps the saved position; every outcome marks the result true.
        return Singles.fromClosure { fulfill, _ ->
            AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.books_position_choice_title))
                    .setMessage(message)
                    .setPositiveButton(activity.getString(R.string.books_position_choice_buttons_jump)) { _, _ ->
                        fulfill(PositionChoiceResult(synced, true))
                    }
                    .setNegativeButton(activity.getString(R.string.books_position_choice_buttons_stay)) { _, _ ->
                        fulfill(PositionChoiceResult(saved, true))
                    }
                    .setOnCancelListener { _ ->
                        fulfill(PositionChoiceResult(saved, true))
                    }
                    .create()
                    .show()
        }
    }
}
