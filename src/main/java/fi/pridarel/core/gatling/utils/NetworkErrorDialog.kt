/*
 * Wraps an RxJava 2 stream so that a network failure shows a dialog and then waits for the user's
 * answer on tryAgain before resubscribing. Subclasses supply showDialog, and whatever it shows
 * must emit true to retry or false to give up into tryAgain. A retry resubscribes to the source
 * after one second. A refusal, or any non-network error, either completes the wrapped stream or
 * rethrows the error, depending on passErrorThrough.
 */
package fi.pridarel.core.gatling.utils

import com.android.volley.NetworkError
import com.android.volley.TimeoutError

import fi.pridarel.core.base.utils.GatlingException
import fi.pridarel.core.base.utils.NetworkException

import hu.akarnokd.rxjava.interop.RxJavaInterop

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

import rx.functions.Action0
import rx.subjects.PublishSubject

abstract class NetworkErrorDialog {

    /**
     * A PublishSubject replays nothing, so an answer counts only if it is emitted after showDialog
     * returns and the handler has subscribed.
     */
    val tryAgain = PublishSubject.create<Boolean>()

    fun <T> wrap(source: Observable<T>, passErrorThrough: Boolean): Observable<T> {
        val showDialogAction = Action0 { showDialog() }
        return source.retryWhen { attempts ->
            attempts
                    // Always deliver throwables to UI thread
                    .observeOn(AndroidSchedulers.mainThread())
                    // Add network error dialog to the stream
                    .switchMap { e ->
                        val isNetworkError = e is GatlingException &&
                                (e.cause is NetworkError ||
                                        e.cause is TimeoutError)
                        // Any IOException counts as a network error, including unknown hosts and
                        // socket timeouts, as do Volley network and timeout errors wrapped in
                        // GatlingException.
                        if (e is NetworkException || isNetworkError ||
                                e is UnknownHostException ||
                                e is SocketTimeoutException ||
                                e is IOException) {
                            showDialogAction.call()
                            RxJavaInterop.toV2Observable(tryAgain)
                                    // Observe the user's choice on an IO thread
                                    .observeOn(Schedulers.io())
                                    // Take just one event and complete
                                    .take(1)
                                    .switchMap { retry ->
                                        if (retry) {
                                            // Example: the user taps retry at t=0, true is emitted
                                            // at t=1s, it passes takeWhile, and retryWhen
                                            // resubscribes to source.
                                            Observable.just(retry).delay(1, TimeUnit.SECONDS, Schedulers.computation())
                                        } else if (passErrorThrough) {
                                            // Emitting the error from the handler makes retryWhen
                                            // end the wrapped stream with that same error.
                                            Observable.error(e)
                                        } else {
                                            Observable.just(false)
                                        }
                                    }
                        } else {
                            // Non-network errors are either passed through or swallowed, without a dialog
                            if (passErrorThrough) {
                                Observable.error(e)
                            } else {
                                Observable.just(false)
                            }
                        }
                    }
                    // A false item ends the handler, which completes the wrapped stream
                    .takeWhile { it == true }
        }
    }

    /**
     * Called on the main thread; the wrapped stream stays paused until tryAgain emits.
     */
    abstract fun showDialog()
}
