package fi.selbenix.common.rx

import android.annotation.SuppressLint

import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.SingleEmitter
import fi.selbenix.rxjava.subjects.SingleSubject

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

@SuppressLint("CheckResult")
inline fun <T : Any> Single<T>.success(crossinline body: (T) -> Unit): Single<T> {
    // Each call subscribes again, so on a cold Single every chained success, error or always
    // reruns the source; the returned disposable is discarded.
    subscribe { value, _ ->
        value?.let { body(it) }
    }

    return this
}

@SuppressLint("CheckResult")
inline fun <T : Any> Single<T>.error(crossinline body: (Throwable) -> Unit): Single<T> {
    subscribe { _, throwable ->
        throwable?.let { body(it) }
    }

    return this
}

@SuppressLint("CheckResult")
inline fun <T> Single<T>.always(crossinline body: (T?, Throwable?) -> Unit): Single<T> {
    subscribe { value, throwable ->
        body(value, throwable)
    }

    return this
}

/**
 * True once the subject has terminated with either a value or an error.
 */
val <T : Any> SingleSubject<T>.isCompleted: Boolean get() = hasValue() || hasThrowable()

fun <T> SingleEmitter<T>.onSuccessIfNotDisposed(value: T) { if (!isDisposed) onSuccess(value) }
fun <T> SingleEmitter<T>.onErrorIfNotDisposed(error: Throwable) { if (!isDisposed) onError(error) }

/**
 * Suspends the coroutine until the single either resolves successfully or throws.
 * If coroutine is cancelled while suspended, underlying observable is disposed.
 */
suspend inline fun <T : Any> Single<T>.valueOrThrow(): T {
    return suspendCancellableCoroutine { continuation ->
        val disposable = subscribe(
            { continuation.resume(it) },
            { continuation.resumeWithException(it) },
        )
        continuation.invokeOnCancellation { disposable.dispose() }
    }
}

/**
 * Suspends the coroutine until the single either completes successfully or throws, returning the result as a [Result] monad.
 * If coroutine is cancelled while suspended, underlying observable is disposed.
 */
suspend inline fun <T : Any> Single<T>.valueResult(): Result<T> {
    // Failures resume normally as Result.failure, so this never throws for an error from the
    // Single.
    return suspendCancellableCoroutine { continuation ->
        val disposable = subscribe(
            { continuation.resume(Result.success(it)) },
            { continuation.resume(Result.failure(it)) },
        )
        continuation.invokeOnCancellation { disposable.dispose() }
    }
}

/**
 * Creates a ready-to-run [Single] from a [scope] and suspending [block].
 */
fun <T: Any> coroutineSingle(
    scope: CoroutineScope,
    block: suspend CoroutineScope.() -> T,
): Single<T> {
    // Holds the launched coroutine so that disposing the Single can cancel it; it is cleared once
    // the Single terminates or is disposed.
    return Single.defer<T> {
        var job: Job? = null
        Single
            .create<T> { emitter ->
                job = scope.launch {
                    try {
                        emitter.onSuccessIfNotDisposed(block())
                    } catch (e: Throwable) {
                        // This also catches the CancellationException thrown when disposal cancels the
                        // job; by then the emitter is disposed, so that error is dropped.
                        emitter.onErrorIfNotDisposed(e)
                    }
                }
            }
            .doOnDispose { job?.cancel() }
            .doFinally { job = null }
    }
}
