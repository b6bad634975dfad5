package fi.selbenix.common.rx

import fi.selbenix.rxjava.Single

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
}
