/*
 * Read access to a value published through a CurrentValueObservable. value reads the current value
 * and single waits for the first emission. last and value() use the current value when present and
 * otherwise wait through single.
 */
package fi.selbenix.common.promise

import fi.selbenix.common.rx.CurrentValueObservable
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.rxjava.Single
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

interface CurrentValueWrapper<T : Any> {
    val observable: CurrentValueObservable<T>

    /**
     * Runs block synchronously when a current value exists; otherwise block runs later, when
     * single succeeds.
     */
    fun last(block: (T) -> Unit) {
        val value = value
        if (value != null) {
            block(value)
        } else {
            single.subscribeBy(onSuccess = block)
        }
    }

    /**
     * take(1) makes this end after one value, and singleOrError turns a completion without any
     * value into an error.
     */
    val single: Single<T>
        get() = observable.take(1).singleOrError()

    /**
     * Suspends until a value is available, as with last, or throws if the value cannot be obtained.
     */
    suspend fun value(): T = suspendCoroutine { continuation ->
        val value = value
        if (value != null) {
            continuation.resume(value)
        } else {
            single.subscribeBy(
                onSuccess = { continuation.resume(it) },
                onError = { continuation.resumeWithException(it) }
            )
        }
    }

    /**
     * Overriding this changes which path last and value() take.
     */
    val value: T?
        get() = observable.value
}
