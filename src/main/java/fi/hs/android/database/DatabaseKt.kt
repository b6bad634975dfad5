/*
 * Helpers for sequencing and awaiting observable DbResult values. chain hands each Success to the
 * next step, run on the UI thread by runNextInUi, and passes failures through unchanged. whenReady
 * calls back on the first result that is not NotReady, and whenComplete only when that result
 * yields a value.
 */
package fi.hs.android.database

import com.fenravo.android.runInUi
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.db.toOption
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.immutableObservable
import info.ljungqvist.yaol.mutableObservable
import info.ljungqvist.yaol.flatten

// Keeps pending whenReady subscriptions referenced until they close
@JvmField
var waitingForReadyReferences = emptyList<Subscription>()

fun <I, O> Observable<out DbResult<I>>.chain(next: (I) -> Observable<out DbResult<O>>) =
        flatMap {
            when (it) {
                is DbResult.Success -> runNextInUi(next, it.value)
                is DbResult.Failure -> immutableObservable<DbResult<O>>(it)
            }
        }

fun <I, O> runNextInUi(next: (I) -> Observable<out DbResult<O>>, prevValue: I): Observable<DbResult<O>> {
    // Starts as NotReady so subscribers have a value before the UI-thread step runs; flatten then
    // follows the step's observable.
    val mutable = mutableObservable<Observable<DbResult<O>>>(immutableObservable(DbResult.Failure.NotReady))
    runInUi {
        mutable.value = next(prevValue)
    }
    return mutable.flatten()
}

fun <T> Observable<out DbResult<T>>.whenReady(body: (DbResult<T>) -> Unit) {
    // Drops closed subscriptions so the shared list does not keep growing with finished waits.
    val stillWaiting = waitingForReadyReferences.filterNot(Subscription::isClosed)
    val waitingForReady = runAndOnChangeUntilTrue {
        when (it) {
            DbResult.Failure.NotReady -> false
            else -> {
                body(it)
                true
            }
        }
    }
    waitingForReadyReferences = stillWaiting + waitingForReady
}

fun <T> Observable<out DbResult<T>>.whenComplete(body: (T) -> Unit) = whenReady {
    // A result whose toOption is null, such as a failure, never reaches body.
    it.toOption()?.let(body)
}
