package fi.selbenix.common.rx

import fi.selbenix.common.Log
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.disposables.Disposable

/**
 * Single factories.
 */
object Singles {
    /**
     * A Single that runs [closure] on subscription; the closure settles it by calling fulfil
     * with the value or reject with the error. An exception thrown by the closure rejects it.
     */
    fun <T : Any> fromClosure(closure: (fulfil: (T) -> Unit, reject: (Throwable) -> Unit) -> Unit): Single<T> =
        Single.create { emitter ->
            try {
                closure({ emitter.onSuccessIfNotDisposed(it) }, { emitter.onErrorIfNotDisposed(it) })
            } catch (e: Exception) {
                emitter.onErrorIfNotDisposed(e)
            }
        }

    /**
     * Calls [onComplete] with every single's value, in the list's order, once all of them succeed.
     */
    fun <T : Any> all(singles: List<Single<T>>, onComplete: (List<T>) -> Unit): Disposable =
        Single.concat(singles).toList().subscribe({ onComplete(it) }, { Log.warn(it) })
}
